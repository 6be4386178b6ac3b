package com.cmcm.newssdk.detail;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.NewsSdk2;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.NewsViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsPagerFragmentTest {

    /** The home: one page per channel, and the channel-settings button calls the host's callback. */
    @Test
    public void showsAPagePerChannelAndTheSettingsButtonCallsTheHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsSdk.DEFAULT.initialize(activity.getApplicationContext());
        NewsSdk.DEFAULT.setScenarios(Arrays.asList(ONewsScenario.create((byte) 0), ONewsScenario.create((byte) 3)));
        NewsSdk2.setScenarioSetting(true);
        final boolean[] called = {false};
        NewsSdk2.INSTAMCE.setRefreshCallback(new NewsSdk2.RefreshCallback() {
            @Override
            public void onRefresh() {
                called[0] = true;
            }
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsPagerFragment()).commitNow();

        assertEquals(2, ((NewsViewPager) activity.findViewById(NewsResources.ResId.viewPager)).getAdapter().getCount());
        View settings = activity.findViewById(NewsResources.ResId.backButton);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertTrue(called[0]);
    }
}
