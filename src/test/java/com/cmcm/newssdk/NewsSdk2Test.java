package com.cmcm.newssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
    public void showImagesSwitchTurnsOffAndOn() {
        NewsSdk2.setNewsItemShowImg(false);
        assertFalse(NewsSdk2.isNewsItemShowImg());
        NewsSdk2.setNewsItemShowImg(true);
        assertTrue(NewsSdk2.isNewsItemShowImg());
    }
}
