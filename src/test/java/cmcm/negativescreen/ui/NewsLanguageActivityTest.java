/*
 * Robolectric tests of the language picker. The first taps a row in the picker and checks the SDK
 * locale, the scenario-changed flag, the app's configuration and the row's check mark. The other
 * two walk from the loaded home through settings to the picker, pick a language, and check that
 * only that language's cards show, either after the home comes back or after a fresh start in
 * English. idle and tap advance the main looper while giving background threads real time to run.
 */
package cmcm.negativescreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.ScenarioCard;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.widget.pulltorefresh.NewsListView;
import com.trandsstudio.browser6g.fast.speed.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class NewsLanguageActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestNetworks.useServer();
    }

    private static void idle(int tenths) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 100 ms, so idle(20) covers about 2 s
        // of both.
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void tap(View view, float y) throws InterruptedException {
        // The events carry the current uptime so their times match the looper's clock; y is in the
        // view's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        idle(5);
    }

    /** The loaded home, its header's settings icon, Language, then Español (España). */
    private static ActivityController<MainActivitynews> pickSpanishFromTheHome() throws InterruptedException {
        // An English reader to start with: the SDK's stored pick and news outlive a test.
        NewsSdk.DEFAULT.saveLocale("en_US");
        TestNetworks.set(true);
        ActivityController<MainActivitynews> home = Robolectric.buildActivity(MainActivitynews.class).setup();
        idle(20);
        // The second tab's stories (politics, which the stand-in has none of in Spanish) show before the pick.
        tap(((ViewGroup) ((ViewGroup) home.get().findViewById(R.id.tabStrip)).getChildAt(0)).getChildAt(1), 10);
        idle(20);
        tap(home.get().findViewById(R.id.ivLeft), 10);
        // Stopped as it would be under the settings screen; the caller brings it back.
        home.pause().stop();
        NewsNewSettingsActivity settings = Robolectric.buildActivity(NewsNewSettingsActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        tap(settings.findViewById(R.id.lan_layout), 10);
        NewsLanguageActivity picker = Robolectric.buildActivity(NewsLanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.lan_list_view);
        // Taps the seventh row 5 px below its top, in the list's coordinates, so the list's own
        // touch handling picks the row. At least seven rows must be laid out for this to work.
        tap(list, list.getChildAt(6).getTop() + 5);
        idle(5);
        return home;
    }

    /** The content ids of the cards on the pages under the view. */
    private static List<String> shown(View view, List<String> ids) {
        // For a news list, the adapter's items are read and its child views are not visited; only
        // ScenarioCard items add an id.
        if (view instanceof NewsListView) {
            for (int i = 0; i < ((ListView) view).getAdapter().getCount(); i++) {
                Object card = ((ListView) view).getAdapter().getItem(i);
                if (card instanceof ScenarioCard) {
                    ids.add(((ScenarioCard) card).getNews().getContentId());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), ids);
            }
        }
        // Returns the same list it was given, filled in place.
        return ids;
    }

    /** Once loaded, the home shows the stand-in's Spanish items (and ad slots) only. */
    private static void assertOnlySpanish(Activity home) throws InterruptedException {
        idle(20);
        List<String> ids = shown(home.getWindow().getDecorView(), new ArrayList<String>());
        // An empty home would pass the loop below, so at least one card is required.
        assertFalse(ids.isEmpty());
        for (String id : ids) {
            // Matches ids such as es_1 or ad_es-2; en_1 fails, and the failure message names the
            // id.
            assertTrue(id, id.matches("(ad_)?es[-_].*"));
        }
    }

    @Test
    public void pickingALanguageSavesItChecksItAndCloses() throws Exception {
        NewsLanguageActivity activity = Robolectric.setupActivity(NewsLanguageActivity.class);
        ListView list = activity.findViewById(R.id.lan_list_view);
        // The picker lists 36 languages; position 5 is the one whose code is de_DE, as the asserts
        // below show.
        assertEquals(36, list.getAdapter().getCount());
        // Cleared first, so the check below shows that the pick set the flag.
        SdkPreferences.getInstance(activity).setScenarioChanged(false);
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        assertTrue(activity.isFinishing());
        // Waits up to 100 rounds of 20 ms for the app's configuration to take the new locale.
        for (int i = 0; i < 100 && !"de_DE".equals(activity.getResources().getConfiguration().locale.toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("de_DE", NewsSdk.DEFAULT.getLocale());
        assertTrue(SdkPreferences.getInstance(activity).isScenarioChanged());
        assertEquals("de_DE", activity.getResources().getConfiguration().locale.toString());
        // A freshly built row reflects the saved pick with its check mark.
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.lan_checked).getVisibility());
    }

    @Test
    public void aPickSurvivesARestart() throws Exception {
        pickSpanishFromTheHome();
        // A new start, in the device's language.
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        RuntimeEnvironment.getApplication().onCreate();
        NewsNewSettingsActivity settings = Robolectric.setupActivity(NewsNewSettingsActivity.class);
        assertEquals("es_ES", ((TextView) settings.findViewById(R.id.lan_selected)).getText().toString());
        assertOnlySpanish(Robolectric.setupActivity(MainActivitynews.class));
    }

    @Test
    public void theOpenHomeShowsOnlyThePickedLanguageAfterAPick() throws Exception {
        ActivityController<MainActivitynews> home = pickSpanishFromTheHome();
        home.restart().start().resume();
        assertOnlySpanish(home.get());
    }
}
