package cmcm.negativescreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.state.SdkPreferences;
import com.trandsstudio.browser6g.fast.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsLanguageActivityTest {

    @Test
    public void pickingALanguageSavesItChecksItAndCloses() throws Exception {
        NewsLanguageActivity activity = Robolectric.setupActivity(NewsLanguageActivity.class);
        ListView list = activity.findViewById(R.id.lan_list_view);
        assertEquals(36, list.getAdapter().getCount());
        SdkPreferences.getInstance(activity).setScenarioChanged(false);
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 100 && !"de_DE".equals(activity.getResources().getConfiguration().locale.toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("de_DE", NewsSdk.DEFAULT.getLocale());
        assertTrue(SdkPreferences.getInstance(activity).isScenarioChanged());
        assertEquals("de_DE", activity.getResources().getConfiguration().locale.toString());
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lan_checked).getVisibility());
    }
}
