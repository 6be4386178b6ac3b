/*
 * Robolectric test that NativeAdViewFactory draws ads into a related-news container. Before each
 * test, start registers the adapters under keys fb and ab, initializes the SDK and loads the ad
 * sources, so renderListAd has ads to draw.
 */
package com.cmcm.newssdk.ad;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativeAdViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** As at the app's start: the networks registered, the SDK's ad sources loaded (list 1001, article 1002 and 1003). */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Before
    public void start() {
        AdLoaderFactory.getInstance().addLoaderClass("fb", "cmcm.adsdk.adapter.FacebookNativeAdapter");
        AdLoaderFactory.getInstance().addLoaderClass("ab", "cmcm.adsdk.adapter.AdmobNativeAdapter");
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        NewsSdk.loadAds(RuntimeEnvironment.getApplication(), "100", "", "1001", "1002", "1003");
    }


    @Test
    public void detailAdIsDrawnIntoTheRelatedList() {
        LinearLayout related = new LinearLayout(RuntimeEnvironment.getApplication());
        // The first render runs before the looper is idled and the second after it, once loaded
        // ads have been delivered.
        NativeAdViewFactory.getInstance().renderListAd(related, new HashMap<String, String>());
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdViewFactory.getInstance().renderListAd(related, new HashMap<String, String>());
        // Two calls leave two children, one from each call.
        assertEquals(2, related.getChildCount());
        TextView title = (TextView) related.getChildAt(0).findViewById(NewsResources.ResId.ad_title);
        // The title of the first child must end with " 1003", the last of the ad ids loaded in
        // start; the message shows the actual title.
        assertTrue(String.valueOf(title.getText()), title.getText().toString().endsWith(" 1003"));
    }
}
