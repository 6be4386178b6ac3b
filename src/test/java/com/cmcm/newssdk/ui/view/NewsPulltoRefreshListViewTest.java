package com.cmcm.newssdk.ui.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.TestNetworks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One channel's list page against the stand-in news server (14 stories per channel, 10 a page). The
 * store outlives a test, so each test loads a channel of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPulltoRefreshListViewTest {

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

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /** A list page of the channel, shown in an activity as in the app. */
    private static NewsPulltoRefreshListView list(int channel, boolean loadMore) {
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        TestNetworks.set(true);
        NewsPulltoRefreshListView lv = new NewsPulltoRefreshListView(RuntimeEnvironment.getApplication(), loadMore, 180);
        lv.setScenario(ONewsScenario.create((byte) channel));
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(lv);
        return lv;
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(NewsPulltoRefreshListView lv, int position) {
        View row = lv.adapter.getView(position, null, new FrameLayout(lv.context));
        return ((TextView) row.findViewById(NewsResources.ResId.item_title)).getText().toString();
    }

    private static NewsPulltoRefreshListView loaded(int channel, boolean loadMore) throws Exception {
        startServer();
        NewsPulltoRefreshListView lv = list(channel, loadMore);
        lv.loadData();
        await(() -> lv.adapter.getCount() >= 10 && !lv.loading);
        return lv;
    }

    @Test
    public void firstLoadShowsTheFirstPageOfCards() throws Exception {
        NewsPulltoRefreshListView lv = loaded(21, false);
        assertEquals(10, lv.adapter.getCount());
        assertEquals(0, lv.contentSwitcher.getDisplayedChild());
        assertTrue(title(lv, 0).startsWith("Story 21."));
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        NewsPulltoRefreshListView lv = loaded(22, true);
        NewsPulltoRefreshListView.loadMore(lv);
        await(() -> lv.adapter.getCount() == 14);
        assertEquals(14, lv.adapter.getCount());
        assertTrue(title(lv, 13).startsWith("Story 22."));
    }

    @Test
    public void pullRefreshAddsTheNewStoriesAndSaysHowMany() throws Exception {
        NewsPulltoRefreshListView lv = loaded(23, false);
        NewsPulltoRefreshListView.pullRefresh(lv);
        await(() -> lv.adapter.getCount() == 14);
        assertEquals(14, lv.adapter.getCount());
        TextView message = (TextView) lv.pullToRefreshView.findViewById(NewsResources.ResId.message);
        assertEquals(String.format(lv.context.getString(NewsResources.ResString.newsCountTip), 4), message.getText().toString());
    }

    @Test
    public void failedLoadShowsTheRetryPageAndRetryLoads() throws Exception {
        NewsPulltoRefreshListView lv = list(24, false);
        System.setProperty("http.proxyHost", "127.0.0.1");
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
}
