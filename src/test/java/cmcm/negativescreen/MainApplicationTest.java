package cmcm.negativescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cmcm.negativescreen.prefs.AppPrefs;
import cmcm.negativescreen.ui.MainActivitynews;
import cmcm.negativescreen.ui.NewsNewSettingsActivity;
import cmcm.negativescreen.ui.ScenarioSettingActivity;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsSdk2;
import com.trandsstudio.browser6g.fast.speed.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class MainApplicationTest {

    @Test
    public void startSetsUpTheSdkAndTheHome() {
        MainActivitynews home = Robolectric.setupActivity(MainActivitynews.class);
        assertEquals("http://news-two.example/", NewsSdk.DEFAULT.getHostUrl());
        assertEquals("fr_FR", NewsSdk.DEFAULT.getLocale());
        assertEquals("fr_FR", AppPrefs.getInstance().getString("current_language", ""));
        assertEquals(9, NewsSdk.DEFAULT.getScenarios().size());
        assertNotNull(MainApplication.getEventBus(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_header).getVisibility());
        home.findViewById(R.id.ivLeft).performClick();
        assertEquals(NewsNewSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        NewsSdk2.INSTAMCE.getRefreshCallback().onRefresh();
        assertEquals(ScenarioSettingActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
