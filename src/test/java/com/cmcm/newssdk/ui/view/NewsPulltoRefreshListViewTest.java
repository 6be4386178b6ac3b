/*
 * Exercises NewsPulltoRefreshListView in two ways. The first four tests write an article file,
 * restart the news server on it and drive one list through loadData, loadMore, pullRefresh and the
 * retry page. The remaining tests build MainActivitynews against the server's default data and
 * touch it with synthesized motion events. Some of them capture System.out to read the requests
 * the server prints. Waiting is done by polling a condition while idling the main looper and
 * sleeping real time. After every test, System.out is restored and the server is stopped.
 */
package com.cmcm.newssdk.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cmcm.negativescreen.ui.MainActivitynews;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativePlacementReceiver;
import com.cmcm.newssdk.onews.bitmapcache.ImageManager;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.ad.BaseNewsItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One channel's list page against the stand-in news server (14 stories per channel, 10 a page). The
 * store outlives a test, so each test loads a channel of its own. The home's tests start the launcher
 * activity as a new user (an empty store) on the stand-in's own articles, and touch it as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsPulltoRefreshListViewTest {
    private final PrintStream out = System.out;
    /** What the stand-in prints (each request it gets) once a test starts listening. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * Writes the header lines, then fourteen articles for each of channels 21 to 24. Channel 22's
     * third story, for example, gets id c22-3, time 09:13, action 0x02 and title "Story 22.3". The
     * server is then restarted on a new free port and the proxy is pointed at it.
     */
    private static void startServer() throws Exception {
        File data = new File("target/list-test-articles.txt");
        try (FileWriter w = new FileWriter(data)) {
            w.write("ttl 600\nadslot 0\nlanguages en\n");
            for (int channel = 21; channel <= 24; channel++) {
                for (int i = 1; i <= 14; i++) {
                    w.write("article en " + channel + " c" + channel + "-" + i + " 2026-12-13T09:" + (10 + i)
                            + ":00Z 0x02\ntitle: Story " + channel + "." + i + "\nsource: Desk\np: Body.\n");
                }
            }
        }
        NewsServer.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(NewsServer.start(0, data.getPath())));
    }

    /**
     * Runs even when a test fails, so the next test never prints into a stale buffer or finds the
     * server still running.
     */
    @After
    public void stopServer() {
        System.setOut(out);
        NewsServer.stop();
    }

    /** A list page of the channel, shown in an activity as in the app. */
    private static NewsPulltoRefreshListView list(int channel, boolean loadMore) {
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        TestNetworks.set(true);
        // The boolean is passed through as given, so the load-more test can enable it.
        NewsPulltoRefreshListView lv = new NewsPulltoRefreshListView(RuntimeEnvironment.getApplication(), loadMore, 180);
        lv.setScenario(ONewsScenario.create((byte) channel));
        // Setting the list as an activity's content gives it a window, so it can lay out and show
        // rows.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(lv);
        return lv;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), running queued main-looper work
     * without moving its clock. It then sleeps 200 ms and idles once more, so callbacks posted
     * just after the condition turned true also run. A timeout is not a failure here; the caller's
     * assertions catch it.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like await, with the clock running, so the screen lays out and animates. */
    private static void play(BooleanSupplier done) throws Exception {
        // Up to 60 rounds, each moving the looper clock 100 ms (six seconds in all), then a final
        // 500 ms; play(() -> false) always runs every round.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ActivityController<MainActivitynews> home() throws Exception {
        // The server is restarted with its default data through useServer, replacing any article
        // file an earlier test loaded.
        NewsServer.stop();
        TestNetworks.useServer();
        TestNetworks.set(true);
        // The config loader is a singleton that hands the SDK the first test's context again.
        NewsSdk.DEFAULT.useGlobalHosts(RuntimeEnvironment.getApplication());
        // An empty store makes the launcher start as it would for a new user.
        NewsStorage.deleteAllNews();
        // The stored settings outlive a test: list images on.
        NewsSdk.setNewsItemShowImg(true);
        // Touch mode is set before the activity starts, so the views behave as under a finger
        // rather than keys.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<MainActivitynews> home = Robolectric.buildActivity(MainActivitynews.class).setup();
        // The home counts as ready when the first tab's list shows more than three children.
        play(() -> page(home).newsList.getChildCount() > 3);
        return home;
    }

    /** The first tab's list page. */
    private static NewsPulltoRefreshListView page(ActivityController<MainActivitynews> home) {
        // Page 0 of the ViewPager's adapter is the first tab's list.
        return ((NewsListViewAdapter) ((ViewPager) home.get().findViewById(NewsResources.ResId.viewPager)).getAdapter()).getListView(0);
    }

    private static View row(NewsPulltoRefreshListView lv, int position) {
        // A ListView's children cover only the visible positions, so the child index is the
        // position minus the first visible one; a position off screen gives null.
        return lv.newsList.getChildAt(position - lv.newsList.getFirstVisiblePosition());
    }

    private static String text(View view) {
        // Collects every TextView's text depth-first, each followed by a space; a row without text
        // yields "", which the ad-slot test relies on.
        String text = view instanceof TextView ? ((TextView) view).getText() + " " : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static void touch(View view, float y) {
        // DOWN and UP at x = 50 and the given y, 50 ms apart: a tap, not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** A finger drawn across the view from (fromX, fromY) to (toX, toY), held still at the end (no fling). */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps 50 ms apart, then a last move at the end point 500 ms later and UP
            // 10 ms after that. The pause brings the velocity at release near zero, so the list
            // stops where the finger stopped.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1010, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static String title(NewsPulltoRefreshListView lv, int position) {
        // A fresh row (null convertView) is requested from the adapter, so positions that are off
        // screen can be read too.
        View row = lv.adapter.getView(position, null, new FrameLayout(lv.context));
        return ((TextView) row.findViewById(NewsResources.ResId.item_title)).getText().toString();
    }

    private static NewsPulltoRefreshListView loaded(int channel, boolean loadMore) throws Exception {
        startServer();
        NewsPulltoRefreshListView lv = list(channel, loadMore);
        lv.loadData();
        // Loading is done once at least ten rows exist and the loading flag has cleared.
        await(() -> lv.adapter.getCount() >= 10 && !lv.loading);
        return lv;
    }

    @Test
    public void firstLoadShowsTheFirstPageOfCards() throws Exception {
        NewsPulltoRefreshListView lv = loaded(21, false);
        // Channel 21 has 14 stories, and the first load shows 10 of them.
        assertEquals(10, lv.adapter.getCount());
        // Child 0 of the content switcher is the list; child 1 is the empty page that the
        // failed-load test expects.
        assertEquals(0, lv.contentSwitcher.getDisplayedChild());
        assertTrue(title(lv, 0).startsWith("Story 21."));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        NewsPulltoRefreshListView lv = loaded(22, true);
        NewsPulltoRefreshListView.loadMore(lv);
        // The second page brings the remaining 4 stories, for 10 + 4 = 14.
        await(() -> lv.adapter.getCount() == 14);
        assertEquals(14, lv.adapter.getCount());
        assertTrue(title(lv, 13).startsWith("Story 22."));
    }

    @Test
    public void pullRefreshAddsTheNewStoriesAndSaysHowMany() throws Exception {
        NewsPulltoRefreshListView lv = loaded(23, false);
        // Channel 23 starts with 10 of its 14 stories, so a refresh adds the other 4.
        NewsPulltoRefreshListView.pullRefresh(lv);
        await(() -> lv.adapter.getCount() == 14);
        assertEquals(14, lv.adapter.getCount());
        TextView message = (TextView) lv.pullToRefreshView.findViewById(NewsResources.ResId.message);
        // The tip must be newsCountTip formatted with 4, the number of stories the refresh added.
        assertEquals(String.format(lv.context.getString(NewsResources.ResString.newsCountTip), 4), message.getText().toString());
    }

    @Test
    public void failedLoadShowsTheRetryPageAndRetryLoads() throws Exception {
        NewsPulltoRefreshListView lv = list(24, false);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The proxy is pointed at port 9, where the server is not started, so the first load
        // fails.
        System.setProperty("http.proxyPort", "9");
        lv.loadData();
        await(() -> !lv.loading && lv.contentSwitcher.getDisplayedChild() == 1);
        assertEquals(1, lv.contentSwitcher.getDisplayedChild());
        assertEquals(lv.context.getString(NewsResources.ResString.emptyContentText), lv.emptyText.getText().toString());

        startServer();
        ((View) lv.emptyText.getParent()).performClick();
        await(() -> lv.adapter.getCount() >= 10 && !lv.loading);
        assertEquals(0, lv.contentSwitcher.getDisplayedChild());
        assertEquals(10, lv.adapter.getCount());
    }

    @Test
    public void aTappedCardOpensItsArticleAndAChannelLeftBySwipeOrByLeavingTheHomeReportsItsCardsAndTheClick() throws Exception {
        ActivityController<MainActivitynews> home = home();
        NewsPulltoRefreshListView lv = page(home);
        // From here on, each request the server prints is captured in printed.
        System.setOut(new PrintStream(printed, true));
        // The tap lands 10 px below the top of row 1 in list coordinates, so the adapter's item 1
        // is opened.
        touch(lv.newsList, row(lv, 1).getTop() + 10);
        play(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsOnePageDetailActivity.class.getName(), article.getComponent().getClassName());
        String id = ((NewsItem) article.getSerializableExtra(":news")).getContentId();
        // The opened article must be the adapter's item 1.
        assertEquals(((BaseNewsItem) lv.adapter.getItem(1)).getNews().getContentId(), id);

        ViewPager pager = home.get().findViewById(NewsResources.ResId.viewPager);
        // A slow drag from x = 600 to 100 at y = 600 moves the pager to the second tab.
        drag(pager, 600, 600, 100, 600);
        NewsPulltoRefreshListView next = ((NewsListViewAdapter) pager.getAdapter()).getListView(1);
        play(() -> printed.toString().contains("\"act\":\"2\"") && next.newsList.getChildCount() > 3);
        // The first channel, scenario 0x00000101, must have reported the tapped id with act 1 and
        // with act 2.
        assertTrue(printed.toString(), printed.toString().contains("\"act\":\"1\",\"scenario\":\"0x00000101\",\"contentid\":\"" + id));
        assertTrue(printed.toString(), printed.toString().contains("\"act\":\"2\",\"scenario\":\"0x00000101\",\"contentid\":\"" + id));
        String shown = "\"act\":\"1\",\"scenario\":\"" + next.getScenario().getHexId();
        // Pausing the home must report act 1 for the second tab's scenario.
        home.pause();
        play(() -> printed.toString().contains(shown));
        assertTrue(printed.toString(), printed.toString().contains(shown));
    }

    @Test
    public void aNewChannelOrderMadeOnTheThirdTabLeavesOnlyTheShownPageOnTheScreen() throws Exception {
        ActivityController<MainActivitynews> home = home();
        ViewPager pager = home.get().findViewById(NewsResources.ResId.viewPager);
        // The tab strip's first child holds the tabs; its child 2 is the third tab.
        View tab = ((ViewGroup) ((ViewGroup) home.get().findViewById(NewsResources.ResId.tabStrip)).getChildAt(0)).getChildAt(2);
        touch(tab, 10);
        // The pager has settled once it has scrolled exactly two page widths.
        play(() -> pager.getScrollX() == 2 * pager.getWidth());
        assertEquals(2, pager.getCurrentItem());
        home.pause();
        // The channel screen saves the order on its pause: here the home's channels in reverse.
        JSONArray order = new JSONArray();
        List<ONewsScenario> channels = NewsSdk.DEFAULT.getScenarios();
        for (int i = channels.size() - 1; i >= 0; i--) {
            order.put(new JSONObject().put("id", channels.get(i).getKind()));
        }
        SdkPreferences.getInstance(pager.getContext()).setScenario(order.toString());
        SdkPreferences.getInstance(pager.getContext()).setScenarioChanged(true);
        home.resume();
        // Runs all 60 rounds, giving the reorder time to relayout and animate.
        play(() -> false);
        View shown = ((NewsListViewAdapter) pager.getAdapter()).getListView(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Every pager child that overlaps the visible strip from scrollX to scrollX + width
            // must be the current item's list.
            if (page.getLeft() < pager.getScrollX() + pager.getWidth() && page.getRight() > pager.getScrollX()) {
                assertTrue(page == shown);
            }
        }
        // The stored order outlives the test, so it is cleared for the tests that follow.
        SdkPreferences.getInstance(pager.getContext()).setScenario("");
    }

    @Test
    public void theFirstTabShowsAnAdAtStartAndASlotThatFoundThePoolEmptyFillsWhenItFills() throws Exception {
        NewsPulltoRefreshListView lv = page(home());
        // Row 3 must already hold an ad, whose text contains 1001.
        assertTrue(text(row(lv, 3)), text(row(lv, 3)).contains("1001"));
        // Other slots took every ad (the empty pool's answer starts a load that one network fills
        // at once, and that ad goes too).
        while (NativePlacementReceiver.getInstance().getAd() != null) {
        }
        // One more getAd after the loop takes the ad that the empty pool's load just filled,
        // leaving the pool empty for row 7.
        NativePlacementReceiver.getInstance().getAd();
        drag(lv.newsList, 50, 900, 50, 300);
        // Two 600 px drags up bring row 7 on screen while the pool is empty.
        drag(lv.newsList, 50, 900, 50, 300);
        // The slot finds no ad at first and shows no text.
        assertEquals("", text(row(lv, 7)));
        // The slot fills later, once an ad reaches the pool.
        play(() -> text(row(lv, 7)).contains("1001"));
        assertTrue(text(row(lv, 7)).contains("1001"));
    }

    @Test
    public void theBackToTopTipRefreshesOnce() throws Exception {
        NewsPulltoRefreshListView lv = page(home());
        for (int i = 0; i < 4; i++) {
            // Four 800 px drags, each followed by waiting for load-more to finish, scroll far
            // enough down that the back-to-top tip appears.
            drag(lv.newsList, 50, 900, 50, 100);
            play(() -> !lv.loadingMore);
        }
        assertEquals(View.VISIBLE, lv.tipView.getVisibility());
        System.setOut(new PrintStream(printed, true));
        touch(lv.tipView, 10);
        // Waits for the refresh request with act=3 to be printed and for loading to end.
        play(() -> printed.toString().contains("act=3") && !lv.loading);
        assertEquals(0, lv.newsList.getFirstVisiblePosition());
        String requests = printed.toString();
        // indexOf equal to lastIndexOf means act=3 appears exactly once, so one tap refreshes
        // once.
        assertTrue(requests, requests.contains("act=3") && requests.indexOf("act=3") == requests.lastIndexOf("act=3"));
    }

    @Test
    public void aSecondStartOfflineShowsTheStoredRowsWithTheirImages() throws Exception {
        // Each start is a new process (a new image manager). The image cache's folder is the host's
        // and outlives a run: this test's first start fills it.
        ReflectionHelpers.setStaticField(ImageManager.class, "instance", null);
        // Clearing the cache makes the first start fetch the images from the server and store
        // them.
        ImageManager.getInstance().getRequestQueue().getCache().clear();
        // The first start runs online and is then taken through its whole lifecycle to destroy.
        home().pause().stop().destroy();
        // The second start is on a device without a network.
        ReflectionHelpers.setStaticField(ImageManager.class, "instance", null);
        NewsServer.stop();
        TestNetworks.set(false);
        // The second start has no network and no server, so rows and images can only come from the
        // store and the image cache.
        ActivityController<MainActivitynews> second = Robolectric.buildActivity(MainActivitynews.class).setup();
        play(() -> imagesShown(page(second)));
        assertTrue(imagesShown(page(second)));
    }

    /** The first three rows (a big card and two with a picture) show their images, not the square placeholders. */
    private static boolean imagesShown(NewsPulltoRefreshListView lv) {
        for (int position = 0; position < 3; position++) {
            View row = row(lv, position);
            ImageView image = row == null ? null : (ImageView) row.findViewById(NewsResources.ResId.item_image);
            // A missing row or image view, a null drawable or a square drawable all count as not
            // shown, so rows still loading keep the poll going.
            if (image == null || image.getDrawable() == null || image.getDrawable().getIntrinsicWidth() == image.getDrawable().getIntrinsicHeight()) {
                return false;
            }
        }
        return true;
    }
}
