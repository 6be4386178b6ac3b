/*
 * Robolectric test that ImageManager.preload fetches an image from the test news server and leaves
 * it where getCachedBitmap finds it. The server is set up once for the class, and the test
 * initializes the SDK before preloading and then polls for the bitmap.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.os.Looper;

import com.cmcm.newssdk.NewsSdk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmcm.newssdk.onews.util.TestNetworks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Images come through Volley from the stand-in into the memory and disk caches. */
@RunWith(RobolectricTestRunner.class)
public class ImageManagerTest {

    @BeforeClass
    public static void server() throws Exception {
        TestNetworks.useServer();
    }

    @Test
    public void preloadFillsTheCaches() throws Exception {
        // The SDK is initialized before ImageManager is used.
        NewsSdk.INSTAMCE.initialize(RuntimeEnvironment.getApplication());
        String url = "http://news-two.example/img/en-sp-001_1_240x180.png";
        ImageManager.getInstance().preload(url);
        // Each round sleeps and then idles the main looper, so both background work and anything
        // it posts to the main thread get a turn; about 5 s at most.
        for (int i = 0; i < 50 && ImageManager.getInstance().getCachedBitmap(url) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ImageManager.getInstance().getCachedBitmap(url));
    }
}
