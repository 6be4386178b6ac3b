package com.cmcm.newssdk.ad;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.adsdk.ad.InternalNativeAd;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.nativead.NativeAdProvider;
import com.cmcm.newssdk.nativead.NativePlacementReceiver;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.ad.AdLayoutSelector;
import com.cmcm.report.api.Configurable;
import com.cmcm.report.api.StatsManager;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.cmcm.newssdk.onews.util.TestNetworks;
import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdItemTest {
    /** The list's ad row as AdLayoutSelector picks it: an AdMob app install ad (it has an icon), an ad with only an image. */
    @Test
    public void adRowFollowsTheAdsData() {
        View install = row(new InternalNativeAd("ab", "Game", "Play now", "Install", "", "http://ads.example/icon.png", 60000));
        assertTrue(install.findViewById(NewsResources.ResId.item_root) instanceof NativeAppInstallAdView);
        View card = row(new InternalNativeAd("fb", "Sale", "Shoes", "", "http://ads.example/cover.png", "", 60000));
        assertNotNull(card.findViewById(NewsResources.ResId.itemImage1));
    }

    private static View row(final InternalNativeAd ad) {
        NativePlacementReceiver.getInstance().registerSource(new NativeAdProvider() {
            public NativeAdData getNativeAd() {
                return new AdItem(ad);
            }
        });
        AdLayoutSelector selector = new AdLayoutSelector(new NewsItem(), ONewsScenario.createDefault());
        selector.setFragmentVisible(true);
        return selector.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, true);
    }

    @Test
    public void clickReachesTheListenerAndIsReported() throws Exception {
        TestNetworks.useServer();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(NewsServer.httpsProxyPort()));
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
            shadowOf(Looper.getMainLooper()).idle();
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
            for (int i = 0; i < 50 && !(printed.toString().contains("\"key\":\"click\"") && printed.toString().contains("\"ac\":\"502\"")); i++) {
                Thread.sleep(100);
            }
            assertTrue(printed.toString(), printed.toString().contains("\"key\":\"click\""));
            assertTrue(printed.toString(), printed.toString().contains("POST report.example/offer/") && printed.toString().contains("\"ac\":\"502\""));
        } finally {
            System.clearProperty("https.proxyHost");
            System.setOut(out);
            NewsServer.stop();
        }
    }
}
