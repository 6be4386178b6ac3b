/*
 * Robolectric tests of the news settings screen. They check that the two switches persist into a
 * fresh launch of the activity, that the clear-cache dialog deletes files in the cache directory
 * and drops the shown size, and that the shown data size rises once the news home has loaded and
 * stored news from the test server. Each test launches the activity again with setupActivity to
 * read back what the earlier instance wrote, so they rely on state that outlives one activity
 * within a test.
 */
package cmcm.negativescreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import cmcm.negativescreen.ui.widget.switchbutton.SwitchButton;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.storage.OnewsDbHelper;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.trandsstudio.browser6g.fast.speed.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class NewsNewSettingsActivityTest {

    @Test
    public void switchesKeepTheStateTheUserSet() {
        NewsNewSettingsActivity settings = Robolectric.setupActivity(NewsNewSettingsActivity.class);
        // The starting states are recorded rather than assumed, so the test holds whatever
        // defaults the switches have.
        boolean list = ((SwitchButton) settings.findViewById(R.id.nr_list_sb)).isChecked();
        boolean detail = ((SwitchButton) settings.findViewById(R.id.nr_detail_sb)).isChecked();
        settings.findViewById(R.id.nr_list_sb).performClick();
        settings.findViewById(R.id.nr_detail_sb).performClick();
        // The detail switch is clicked twice, so it should end where it began, while the list
        // switch ends flipped.
        settings.findViewById(R.id.nr_detail_sb).performClick();
        // A second instance must take its switch states from what the first one stored, not from
        // the first instance's views.
        settings = Robolectric.setupActivity(NewsNewSettingsActivity.class);
        assertEquals(!list, ((SwitchButton) settings.findViewById(R.id.nr_list_sb)).isChecked());
        assertEquals(detail, ((SwitchButton) settings.findViewById(R.id.nr_detail_sb)).isChecked());
        // The SDK's offline flag must follow the detail switch's final state.
        assertEquals(detail, NewsSdk.INSTAMCE.isOfflineEnabled());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndTheSizeDrops() throws Exception {
        NewsNewSettingsActivity settings = Robolectric.setupActivity(NewsNewSettingsActivity.class);
        File cached = new File(settings.getCacheDir(), "cached.bin");
        // 3 << 20 is 3,145,728 bytes, which is 3.0 in units of 1,048,576 or 3.1 in millions, so
        // either way the size text starts with "3.".
        new FileOutputStream(cached).write(new byte[3 << 20]);
        // Called directly so the text reflects the new file without relaunching the screen.
        NewsNewSettingsActivity.refreshDataSize(settings);
        TextView size = settings.findViewById(R.id.data_size_text);
        assertTrue(size.getText().toString().startsWith("3."));
        NewsNewSettingsActivity.showCleanCacheDialog(settings);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertFalse(cached.exists());
        // The same TextView is read after the click, so the confirm handler must update it before
        // performClick returns.
        assertEquals("0.", size.getText().toString().substring(0, 2));
    }

    @Test
    public void theDataSizeGrowsWithTheStoredNews() throws Exception {
        TestNetworks.useServer();
        TestNetworks.set(true);
        // The news database helper outlives a test; this one opens it in this test's data folder.
        ReflectionHelpers.setStaticField(OnewsDbHelper.class, "instance", null);
        // This size is read before the home has stored any news.
        TextView before = Robolectric.setupActivity(NewsNewSettingsActivity.class).findViewById(R.id.data_size_text);
        // Launching the home starts the news loading that fills the store.
        Robolectric.setupActivity(MainActivitynews.class);
        // Twenty rounds give the loads about two seconds of main-looper time and real time to
        // finish and post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        TextView after = Robolectric.setupActivity(NewsNewSettingsActivity.class).findViewById(R.id.data_size_text);
        // Both texts are parsed after stripping "MB", so they must be a plain number followed by
        // MB; the failure message shows both.
        assertTrue(after.getText() + " after " + before.getText(),
                Double.parseDouble(after.getText().toString().replace("MB", "")) > Double.parseDouble(before.getText().toString().replace("MB", "")));
    }
}
