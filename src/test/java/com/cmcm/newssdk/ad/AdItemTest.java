package com.cmcm.newssdk.ad;

import android.os.Looper;
import android.view.View;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.report.api.Configurable;
import com.cmcm.report.api.StatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdItemTest {
    @Test
    public void clickReachesTheListenerAndIsReported() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(NewsServer.start(0)));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            StatsManager.getInstance().register(RuntimeEnvironment.getApplication(), new Configurable() {
                public String getName() {
                    return "test";
                }

                public boolean isEnabled() {
                    return true;
                }
            });
            AdLoaderFactory.getInstance().addLoaderClass("ab", "cmcm.adsdk.adapter.AdmobNativeAdapter");
            NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), "1202", 1);
            loader.load();
            AdItem item = new AdItem(loader.getAd());
            final boolean[] clicked = {false};
            item.setEventListener(new NativeAdEventListener() {
                public void onAdClick() {
                    clicked[0] = true;
                }
            });
            View view = new View(RuntimeEnvironment.getApplication());
            item.registerView(view);
            view.performClick();
            assertTrue(clicked[0]);
            for (int i = 0; i < 50 && !printed.toString().contains("\"key\":\"click\""); i++) {
                Thread.sleep(100);
            }
            assertTrue(printed.toString(), printed.toString().contains("\"key\":\"click\""));
        } finally {
            System.setOut(out);
            NewsServer.stop();
        }
    }
}
