package com.cmcm.newssdk.ui.indicator;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.NewsViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {
    @Test
    public void showsOneTabPerChannelAndATapSwitchesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsSdk.DEFAULT.initialize(activity.getApplicationContext());
        NewsSdk.DEFAULT.setScenarios(Arrays.asList(ONewsScenario.create((byte) 0),
                ONewsScenario.create((byte) 1), ONewsScenario.create((byte) 2)));
        NewsViewPager pager = new NewsViewPager(activity);
        NewsListViewAdapter adapter = new NewsListViewAdapter(activity, true, 180);
        pager.setAdapter(adapter);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(strip);
        root.addView(pager);
        activity.setContentView(root);
        strip.setViewPager(pager);

        assertEquals(3, strip.tabsContainer.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(adapter.getPageTitle(i).toString(), ((TextView) strip.tabsContainer.getChildAt(i)).getText().toString());
        }
        strip.tabsContainer.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
