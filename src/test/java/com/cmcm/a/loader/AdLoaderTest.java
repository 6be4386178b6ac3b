/*
 * Robolectric test of NativeAdLoader failing over between ad networks. With the no-fill property
 * set for placement 1201, the loaded ad must come from the second network, and a "No fill" line
 * must be printed. Standard output is captured for that check, and the finally block clears the
 * property, restores System.out and stops the news server.
 */
package com.cmcm.a.loader;

import android.os.Looper;

import com.cmcm.adcore.loader.NativeAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.cmcm.newssdk.onews.util.TestNetworks;
import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /** The app registers Facebook, then AdMob: with no fill at Facebook the pool fills from AdMob. */
    @Test
    public void noFillFailsOverToTheNextNetworkAndIsReported() throws Exception {
        TestNetworks.useServer();
        // The property's value is the same id as the loader's placement at the next step.
        System.setProperty("com.facebook.ads.nofill", "1201");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), "1201", 2);
            loader.load();
            // Idling delivers the load callbacks posted to the main looper before getAd is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("AdMob ad 1201", loader.getAd().getTitle());
            // A second call right after the first finds nothing more to hand out.
            assertNull(loader.getAd());
            // The no-fill line may print after the ad is ready, so output is polled for up to 50 ×
            // 100 ms.
            for (int i = 0; i < 50 && !printed.toString().contains("No fill"); i++) {
                Thread.sleep(100);
            }
            assertTrue(printed.toString(), printed.toString().contains("No fill"));
        } finally {
            System.clearProperty("com.facebook.ads.nofill");
            System.setOut(out);
            NewsServer.stop();
        }
    }
}
