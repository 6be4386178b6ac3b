package com.cmcm.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import com.cmcm.newssdk.state.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSdk2Test {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        NewsSdk.DEFAULT.context = context;
    }

    @Test
    public void firstPushModeIsTheStoredOne() {
        AppPreferences.getInstance().putInt("app_nr_push_mode", 0);
        int first = NewsSdk2.getPushMode(context);
        assertTrue(first == 1 || first == 2);
        assertEquals(first, NewsSdk2.getPushMode(context));
    }

    @Test
    public void browserItemOpensInANewTaskFromTheAppContext() {
        NewsItem item = new NewsItem().setAction("0x10").setOriginalUrl("http://news-two.example/a");
        assertTrue(NewsSdk2.INSTAMCE.openItem(context, ONewsScenario.createDefault(), item, false));
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(started);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nightModeKeepsTheUiModeType() {
        UiUtils.setNightMode(true);
        Configuration configuration = context.getResources().getConfiguration();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals(Configuration.UI_MODE_TYPE_NORMAL, configuration.uiMode & Configuration.UI_MODE_TYPE_MASK);
        UiUtils.setNightMode(false);
    }
}
