package com.cmcm.a.loader;

import android.os.Looper;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.AdLoaderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    @Test
    public void registeredNetworksFillThePool() {
        AdLoaderFactory.getInstance().addLoaderClass("fb", "cmcm.adsdk.adapter.FacebookNativeAdapter");
        AdLoaderFactory.getInstance().addLoaderClass("ab", "cmcm.adsdk.adapter.AdmobNativeAdapter");
        final int[] ready = {0};
        NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), "1201", 2);
        loader.setCallback(new NativeAdLoader.LoadCallback() {
            public void onAdLoaded(AdHandle ad) {
            }

            public void onPoolReady() {
                ready[0]++;
            }
        });
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ready[0]);
        String both = loader.getAd().getTitle() + "|" + loader.getAd().getCallToAction();
        assertTrue(both, both.contains("Facebook ad 1201") || both.contains("Facebook 1201"));
        assertTrue(both, both.contains("AdMob ad 1201") || both.contains("AdMob 1201"));
        assertNull(loader.getAd());
    }
}
