/*
 * Records two visits and opens the history list from the browser's menu. It then checks that the
 * newest visit lists first with its title and icon, that tapping its URL opens that address, and
 * that its delete button removes it from both the list and the store.
 */
package acr.browser.lightning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.database.HistoryManager;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trandsstudio.browser6g.fast.speed.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    @Test
    public void listsTheVisitsDeletesOneAndOpensOne() {
        HistoryManager store = new HistoryManager(RuntimeEnvironment.getApplication());
        store.visitHistoryItem("http://a.example/", "A");
        // Moves the main looper's clock on by a second, so B is recorded after A and becomes the
        // row at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        store.visitHistoryItem("http://b.example/", "B");
        BrowserActivity browser = Robolectric.setupActivity(BrowserActivity.class);
        shadowOf(browser).clickMenuItem(0);
        HistoryListActivity history = Robolectric.buildActivity(HistoryListActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        View row = history.listHistory.getAdapter().getView(0, null, history.listHistory);
        assertEquals("B", ((TextView) row.findViewById(R.id.tvTittle)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());
        row.findViewById(R.id.linerUrl).performClick();
        // The URL row's click starts an activity whose data is the visited address.
        assertEquals("http://b.example/", shadowOf(browser).getNextStartedActivity().getDataString());
        row.findViewById(R.id.ivDelete).performClick();
        assertEquals(1, history.listHistory.getAdapter().getCount());
        assertEquals("http://a.example/", store.getHistoryItems().get(0).getUrl());
    }
}
