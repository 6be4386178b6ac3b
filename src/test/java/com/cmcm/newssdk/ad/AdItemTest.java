/*
 * Robolectric tests of news ad rows and ad clicks against the test news server, which also serves
 * HTTPS through a proxy whose port serve hands to the JVM. Standard output is captured into
 * printed before each test and restored in stop, because the report lines the tests check, keyed
 * by "ac" values, show up only there. The row helper builds or rebinds a row, attaches new rows to
 * an activity, and then waits for a 120 px bitmap plus two more looper seconds and one real second
 * before a test counts reports.
 */
package com.cmcm.newssdk.ad;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.nativead.NativePlacementReceiver;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.ad.AdLayoutSelector;
import com.cmcm.report.api.Configurable;
import com.cmcm.report.api.StatsManager;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import com.cmcm.newssdk.onews.util.TestNetworks;
import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdItemTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Taken when the instance is built, before serve redirects System.out.
     */
    private final PrintStream out = System.out;

    @Before
    public void serve() throws Exception {
        TestNetworks.useServer();
        // The JVM's HTTPS proxy properties send HTTPS traffic to the news server's proxy port.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(NewsServer.httpsProxyPort()));
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() {
        System.clearProperty("https.proxyHost");
        // Cleared here as well because adRowFollowsTheAdsData sets it partway through; left set,
        // it would change what later tests load.
        System.clearProperty("com.facebook.ads.nofill");
        System.setOut(out);
        NewsServer.stop();
    }

    /**
     * The list's ad row as AdLayoutSelector picks it from the stand-in networks' ads through the app's AdManager, with
     * the ad's image: Facebook's, a row with a button; with no fill at Facebook, AdMob's, which has an icon (an app
     * install ad). Bound again (as the list redraws), the row reports its ad's showing no second time.
     */
    @Test
    public void adRowFollowsTheAdsData() throws Exception {
        AdLayoutSelector selector = new AdLayoutSelector(new NewsItem(), ONewsScenario.createDefault());
        // A null convertView makes the selector build a new row.
        View facebook = row(selector, null);
        assertNotNull(facebook.findViewById(NewsResources.ResId.ad_button));
        // The same view is bound again, as a redrawn list would do.
        row(selector, facebook);
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of matches; "x\"ac\":\"501\"y" splits into 2 pieces, which counts 1.
        assertEquals(printed.toString(), 1, printed.toString().split("\"ac\":\"501\"", -1).length - 1);
        // From here the placement gets no fill at the first network, so the next row's ad comes
        // from the other one.
        System.setProperty("com.facebook.ads.nofill", "1001");
        assertTrue(row(new AdLayoutSelector(new NewsItem(), ONewsScenario.createDefault()), null)
                .findViewById(NewsResources.ResId.item_root) instanceof NativeAppInstallAdView);
    }

    /**
     * The row of a fresh ad from the pool (given a row, that row bound again), on screen until its image (the stand-in's
     * 120 px icon) has come and the time for its showing to be reported has passed.
     */
    private static View row(AdLayoutSelector selector, View convertView) throws Exception {
        // Only when no row is given, getAd is called until it yields null, before the row is
        // built.
        while (convertView == null && NativePlacementReceiver.getInstance().getAd() != null) {
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Set before the view is created.
        selector.setFragmentVisible(true);
        View row = selector.createView(LayoutInflater.from(RuntimeEnvironment.getApplication()), convertView, true);
        if (convertView == null) {
            // A new row is put into an activity's content so it is inside a window and gets laid
            // out; a rebound row already is.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(row);
        }
        ImageView image = (ImageView) row.findViewById(NewsResources.ResId.item_image);
        // Up to 40 rounds, stopping once the image holds a BitmapDrawable 120 px wide.
        for (int i = 0; i < 40 && !(image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 120); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Extra looper and real time let the showing report go out before the row is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1000);
        return row;
    }

    @Test
    public void clickReachesTheListenerAndIsReported() throws Exception {
        // Registers an enabled Configurable named "test" with StatsManager before the click is
        // reported.
        StatsManager.getInstance().register(RuntimeEnvironment.getApplication(), new Configurable() {
            public String getName() {
                return "test";
            }

            public boolean isEnabled() {
                return true;
            }
        });
        // Only the "ab" adapter is registered here, so placement 1202 loads through it.
        AdLoaderFactory.getInstance().addLoaderClass("ab", "cmcm.adsdk.adapter.AdmobNativeAdapter");
        NativeAdLoader loader = new NativeAdLoader(RuntimeEnvironment.getApplication(), "1202", 1);
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        AdItem item = new AdItem(loader.getAd());
        // A one-element array lets the anonymous listener set a flag the test reads afterwards,
        // since captured locals must be effectively final.
        final boolean[] clicked = {false};
        item.setEventListener(new NativeAdEventListener() {
            public void onAdClick() {
                clicked[0] = true;
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        item.registerView(view);
        view.performClick();
        // Asserted right after performClick, so the listener must be called during the click
        // itself.
        assertTrue(clicked[0]);
        // The report lines may print later, so output is polled for up to 50 × 100 ms until both
        // appear.
        for (int i = 0; i < 50 && !(printed.toString().contains("\"key\":\"click\"") && printed.toString().contains("\"ac\":\"502\"")); i++) {
            Thread.sleep(100);
        }
        assertTrue(printed.toString(), printed.toString().contains("\"key\":\"click\""));
        assertTrue(printed.toString(), printed.toString().contains("POST report.example/offer/") && printed.toString().contains("\"ac\":\"502\""));
    }
}
