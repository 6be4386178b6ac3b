/*
 * Robolectric tests of NewsSdk's start-up and helpers: applying the bundled config, restoring a
 * stored locale, the stored push mode, opening a news item in a browser, and night mode. setUp
 * gives NewsSdk.DEFAULT the application context before each test. Preferences and the SDK object
 * keep state between calls within a test, and several tests rely on that to check what a later
 * initialize reads back.
 */
package com.cmcm.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.AppPreferences;
import com.cmcm.newssdk.state.SdkPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The context is set on the field first because some tests call the SDK, such as
        // saveLocale, before initialize.
        NewsSdk.DEFAULT.context = context;
    }

    @Test
    public void initializeAppliesTheConfigAsset() {
        NewsSdk.DEFAULT.initialize(context);
        // Each expected value comes from the config asset that initialize applies.
        assertEquals("http://news-two.example/", NewsSdk.DEFAULT.getHostUrl());
        assertEquals("http://news-two.example/news/report", NewsSdk.DEFAULT.getReportUrl());
        assertEquals("1", NewsSdk.DEFAULT.getChannelId());
        assertEquals("0x1b", NewsSdk.DEFAULT.getSourceName());
        assertEquals("0x8e", NewsSdk.DEFAULT.getAppId());
        assertEquals("0x43", NewsSdk.DEFAULT.getLanguage());
    }

    @Test
    public void storedLocaleIsSetAtOnceAndFlagsTheScenarios() throws Exception {
        AppPreferences.getInstance().putString("declear_lan", "fr_FR");
        // Cleared first, so a true afterwards can only come from initialize.
        SdkPreferences.getInstance(context).setScenarioChanged(false);
        NewsSdk.DEFAULT.initialize(context);
        assertEquals("fr_FR", NewsSdk.DEFAULT.getLocale());
        // Polls up to 300 × 10 ms, since the flag may be set after initialize returns.
        for (int i = 0; i < 300 && !SdkPreferences.getInstance(context).isScenarioChanged(); i++) {
            Thread.sleep(10);
        }
        assertTrue(SdkPreferences.getInstance(context).isScenarioChanged());
    }

    @Test
    public void saveLocaleIsReadBackByTheNextStart() {
        NewsSdk.DEFAULT.saveLocale("it_IT");
        // The in-memory locale is set to something else, so the asserted it_IT proves initialize
        // reads the saved value.
        NewsSdk.DEFAULT.setLocale("en_US");
        NewsSdk.DEFAULT.initialize(context);
        assertEquals("it_IT", NewsSdk.DEFAULT.getLocale());
    }

    @Test
    public void firstPushModeIsTheStoredOne() {
        // A stored 0 is the starting point; the first call must give 1 or 2, and a second call
        // must give the same value back.
        AppPreferences.getInstance().putInt("app_nr_push_mode", 0);
        int first = NewsSdk.getPushMode(context);
        assertTrue(first == 1 || first == 2);
        assertEquals(first, NewsSdk.getPushMode(context));
    }

    @Test
    public void browserItemOpensInANewTaskFromTheAppContext() {
        NewsItem item = new NewsItem().setAction("0x10").setOriginalUrl("http://news-two.example/a");
        assertTrue(NewsSdk.INSTAMCE.openItem(context, ONewsScenario.createDefault(), item, false));
        // The context is the Application, so the started activity is read from its shadow;
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context.
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nightModeKeepsTheUiModeType() {
        UiUtils.setNightMode(true);
        Configuration configuration = context.getResources().getConfiguration();
        // uiMode packs night bits and type bits together; checking both masks shows setNightMode
        // changed only the night bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(Configuration.UI_MODE_TYPE_NORMAL, configuration.uiMode & Configuration.UI_MODE_TYPE_MASK);
        // Turned off again so the night configuration does not carry into other tests.
        UiUtils.setNightMode(false);
    }
}
