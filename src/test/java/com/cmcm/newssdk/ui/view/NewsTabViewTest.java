package com.cmcm.newssdk.ui.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class NewsTabViewTest {
    @Test
    public void setupShowsATabAndAListPagePerChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsSdk.DEFAULT.initialize(activity.getApplicationContext());
        NewsSdk.DEFAULT.setScenarios(Arrays.asList(ONewsScenario.create((byte) 30), ONewsScenario.create((byte) 31)));
        NewsTabView tabView = new NewsTabView(activity);
        activity.setContentView(tabView);
        tabView.setupAdapter();

        assertEquals(2, ((ViewGroup) tabView.tabStrip.getChildAt(0)).getChildCount());
        assertNotNull(tabView.listAdapter.getListView(0));
    }
}
