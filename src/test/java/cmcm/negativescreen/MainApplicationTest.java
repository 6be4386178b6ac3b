/*
 * Robolectric tests of the news home under a French device locale. The first starts the home,
 * checks the SDK's locale, scenarios and header, then taps a tab and the header's two buttons. The
 * second turns list images off and night mode on in settings while the home is stopped, and checks
 * both changes when the home comes back. The third starts with night mode already stored. The
 * stored switches outlive a test, so tests that change them reset them at their end.
 */
package cmcm.negativescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cmcm.negativescreen.prefs.AppPrefs;
import cmcm.negativescreen.ui.MainActivitynews;
import cmcm.negativescreen.ui.NewsNewSettingsActivity;
import cmcm.negativescreen.ui.ScenarioSettingActivity;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.NewsSdkConfigLoader;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.NewsViewPager;
import com.trandsstudio.browser6g.fast.speed.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class MainApplicationTest {

    @Before
    public void online() throws Exception {
        // Runs before every test, so each activity starts with this network setup in place.
        TestNetworks.useServer();
        TestNetworks.set(true);
        // The config loader is a singleton that hands the SDK the first test's context again.
        NewsSdk.DEFAULT.useGlobalHosts(RuntimeEnvironment.getApplication());
    }

    private static void touch(View view) {
        // Down and up come 50 ms apart at (10, 10) inside the view, well under the long-press
        // timeout, so the pair counts as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the click handlers that the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSetsUpTheSdkAndTheHome() {
        MainActivitynews home = Robolectric.setupActivity(MainActivitynews.class);
        // The qualifiers set the device locale, so the SDK and the stored language both follow
        // fr_FR.
        assertEquals("fr_FR", NewsSdk.DEFAULT.getLocale());
        assertEquals("fr_FR", AppPrefs.getInstance().getString("current_language", ""));
        assertEquals(9, NewsSdk.DEFAULT.getScenarios().size());
        assertNotNull(MainApplication.getEventBus(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_header).getVisibility());
        // A touch on a channel's tab shows its page.
        NewsViewPager pager = home.findViewById(R.id.viewPager);
        // The tab strip's first child holds the tabs; index 2 is the third tab.
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tabStrip)).getChildAt(0)).getChildAt(2);
        touch(tab);
        assertEquals(2, pager.getCurrentItem());
        // The tab at index 2 brings up the pager's page 2 and carries that page's title.
        assertEquals(pager.getAdapter().getPageTitle(2).toString(), tab.getText().toString());
        touch(home.findViewById(R.id.ivLeft));
        assertEquals(NewsNewSettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        touch(home.findViewById(R.id.backButton));
        assertEquals(ScenarioSettingActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A second of frames drawn as on a phone (Robolectric draws none), so the pager's scroll runs to its end. */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 60 draws with 16 ms of looper time after each add up to 960 ms, about one second at 60
        // frames a second.
        for (int i = 0; i < 60; i++) {
            // The decor must already be laid out, because a zero width or height makes
            // createBitmap throw.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The first row of the home's tab at the position, once shown. */
    private static View firstRow(MainActivitynews home, int position) throws Exception {
        View page = ((NewsListViewAdapter) ((NewsViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getListView(position);
        // Polls at most 50 times, each time advancing the looper 100 ms and sleeping 50 ms, giving
        // up to 5 s of looper time for background loads. A page with no row by then yields null.
        for (int i = 0; i < 50 && page.findViewById(R.id.item_root) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return page.findViewById(R.id.item_root);
    }

    @Test
    public void backFromSettingsTheOpenHomeFollowsTheImageAndNightSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The stored settings outlive a test: list images on (and night mode goes off at the end).
        NewsSdk.setNewsItemShowImg(true);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivitynews> home = Robolectric.buildActivity(MainActivitynews.class).setup();
        // Images are on from the start, so the first row of the first tab shows its image.
        assertEquals(View.VISIBLE, firstRow(home.get(), 0).findViewById(R.id.item_image).getVisibility());
        // The switch is made from the fourth tab: the first tab's page is out of the pager then.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.get().findViewById(R.id.tabStrip)).getChildAt(0);
        touch(tabs.getChildAt(3));
        frames(home.get());
        // Waits for the fourth tab's rows, so that page exists before the settings open.
        firstRow(home.get(), 3);

        home.get().findViewById(R.id.ivLeft).performClick();
        // The home is stopped as it would be under the settings screen, so the switches must reach
        // it through its restart.
        home.pause().stop();
        NewsNewSettingsActivity settings = Robolectric.buildActivity(NewsNewSettingsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        // The list-image switch, turned off here; the first tab's row later shows no image.
        settings.findViewById(R.id.nr_list_sb).performClick();
        settings.findViewById(R.id.night_mode_sb).performClick();
        // The platform runs the SDK's service that the night switch starts.
        Robolectric.buildIntentService(LocalServiceSdk.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        settings.finish();
        // Brings the stopped home back to the front, as on return from settings.
        home.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The page left on screen has a dark divider, under 0.2 relative luminance.
        assertTrue(ColorUtils.calculateLuminance(((ColorDrawable) ((ListView) firstRow(home.get(), 3).getParent()).getDivider()).getColor()) < 0.2);
        touch(tabs.getChildAt(0));
        // Back on the first tab, whose page was out of the pager when the switches changed.
        frames(home.get());

        View row = firstRow(home.get(), 0);
        assertEquals(View.GONE, row.findViewById(R.id.item_image).getVisibility());
        int background = ((ColorDrawable) row.getBackground().getCurrent()).getColor();
        int title = ((TextView) row.findViewById(R.id.item_title)).getCurrentTextColor();
        // A dark row with a light title that reads well on it.
        assertTrue(ColorUtils.calculateLuminance(background) < ColorUtils.calculateLuminance(title));
        // 4.5 to 1 is the WCAG AA minimum contrast for normal text.
        assertTrue(ColorUtils.calculateContrast(title, background) >= 4.5);
        assertTrue(ColorUtils.calculateLuminance(((ColorDrawable) ((ListView) row.getParent()).getDivider()).getColor()) < 0.2);
        TextView header = home.get().findViewById(R.id.titleView);
        // The header's text also meets that ratio against its own background.
        assertTrue(ColorUtils.calculateContrast(header.getCurrentTextColor(), ((ColorDrawable) header.getBackground()).getColor()) >= 4.5);
        assertTrue(ColorUtils.calculateLuminance(((ColorDrawable) home.get().findViewById(R.id.main_root).getBackground()).getColor()) < 0.2);
        AppPrefs.getInstance().putInt("night_mode", 0);
    }

    @Test
    public void aStartWithNightModeStoredDrawsTheHomeInNight() {
        AppPrefs.getInstance().putInt("night_mode", 1);
        // What the start does with the stored switch, with a config loader of this test's application.
        ReflectionHelpers.setStaticField(NewsSdkConfigLoader.class, "instance", null);
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        TextView header = Robolectric.setupActivity(MainActivitynews.class).findViewById(R.id.titleView);
        // A dark header shows that the start read the stored night-mode value of 1.
        assertTrue(ColorUtils.calculateLuminance(((ColorDrawable) header.getBackground()).getColor()) < 0.2);
        AppPrefs.getInstance().putInt("night_mode", 0);
        NewsSdk.INSTAMCE.setNightModeOn(false); // the flag outlives the test
    }
}
