/*
 * Robolectric tests of the tab list screen of news channels, fed by the test news server. The
 * helper pageZero digs the ListView of page 0 out of the pager's adapter and waits for it to fill.
 * One test launches the screen with no channels set in the SDK, online and then offline, and
 * checks nine tabs and a filled page 0. The other captures standard output during a tap on the
 * current tab and a swipe, and checks that exactly one dwell-time line for the page left was
 * printed, with a value of at least 2.
 */
package cmcm.negativescreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.NewsViewPager;
import com.trandsstudio.browser6g.fast.speed.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class NewsTabListActivityTest {

    /** The list of page 0, once it shows more than its footer. */
    private static ListView pageZero(NewsTabListActivity tabList) throws Exception {
        // Page 0's view group comes from the adapter's getListView, not from the pager's children.
        ViewGroup page = ((NewsListViewAdapter) ((NewsViewPager) tabList.findViewById(R.id.view_pager)).getAdapter()).getListView(0);
        // The list sits three levels down, each time as the first child; a change to that layout
        // breaks this chain of casts.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // Up to 50 rounds of 100 ms looper time plus 50 ms of real sleep, stopping once the list
        // holds at least 2 rows; the list is returned even if it never filled, and callers assert
        // on it.
        for (int i = 0; i < 50 && list.getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return list;
    }

    @Test
    public void startedBeforeTheHomeItShowsTheNineTabsAndPageZeroOnlineAndFromTheStoreOffline() throws Exception {
        TestNetworks.useServer();
        // A process where the home never ran: the SDK holds no channels.
        NewsSdk.DEFAULT.setScenarios(null);
        // Online runs first, so the offline pass can only show more than 10 rows from what the
        // online pass stored.
        for (boolean online : new boolean[] {true, false}) {
            TestNetworks.set(online);
            ActivityController<NewsTabListActivity> tabList = Robolectric.buildActivity(NewsTabListActivity.class).setup();
            // The tab strip's first child holds the tab views.
            assertEquals(9, ((ViewGroup) ((ViewGroup) tabList.get().findViewById(R.id.tab_strip)).getChildAt(0)).getChildCount());
            assertTrue("online " + online, pageZero(tabList.get()).getCount() > 10);
            // Torn down fully so the next round starts from a new instance.
            tabList.pause().stop().destroy();
        }
    }

    @Test
    public void aSwipeReportsOnceHowLongThePageLeftWasShownAndATapOnItsOwnTabKeepsThatTime() throws Exception {
        TestNetworks.useServer();
        TestNetworks.set(true);
        ActivityController<NewsTabListActivity> tabList = Robolectric.buildActivity(NewsTabListActivity.class).setup();
        // Waits until page 0 shows news before output is captured and timed.
        pageZero(tabList.get());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each printed line land in the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            // 2.5 s of real time on page 0, so the reported dwelltime can reach the asserted
            // minimum of 2.
            Thread.sleep(2500);
            // The first tab is page 0's own tab; the down and up at the same point, 50 ms apart,
            // make a tap that should neither report nor reset the dwell time.
            View tab = ((ViewGroup) ((ViewGroup) tabList.get().findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(0);
            tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            tab.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idle();
            View pager = tabList.get().findViewById(R.id.view_pager);
            // A leftward swipe: down at x=300, ten moves of 25 px each to x=50, then up at x=50,
            // 250 px in all.
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
            for (int i = 1; i <= 10; i++) {
                pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, MotionEvent.ACTION_MOVE, 300 - i * 25, 300, 0));
            }
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 50, 300, 0));
            // Lets the page change settle and its report be printed.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally so a failure does not leave System.out redirected for later
            // tests.
            System.setOut(out);
        }
        Matcher dwell = Pattern.compile("\"scenario\":\"0x00000101\",\"dwelltime\":\"(\\d+)\"").matcher(printed.toString());
        // One find, a value of 2 or more, then a failed second find means exactly one matching
        // report.
        assertTrue(printed.toString(), dwell.find() && Integer.parseInt(dwell.group(1)) >= 2 && !dwell.find());
    }
}
