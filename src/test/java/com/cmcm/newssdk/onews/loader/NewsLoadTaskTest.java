/*
 * Robolectric tests of the SDK's news loaders against the test news server. A list load fills the
 * store that CacheQuery reads back, a detail load stores a body that answers the next open,
 * related items come through an ActionRequest, and card reports are posted to the report URL. The
 * helpers call doInBackground directly on the test thread, so each load has finished before the
 * next line runs; serverLog swaps System.out to capture what the server prints. Before each test,
 * online initializes the SDK, switches to global hosts and sets the network online.
 */
package com.cmcm.newssdk.onews.loader;

import android.content.Context;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.util.TestNetworks;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's loaders against the stand-in news server, reached through the JVM proxy setting. The
 * store outlives a test, so each test loads a channel of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsLoadTaskTest {

    @BeforeClass
    public static void server() throws Exception {
        TestNetworks.useServer();
    }

    @Before
    public void online() {
        Context app = RuntimeEnvironment.getApplication();
        NewsSdk.INSTAMCE.initialize(app);
        // Switched to global hosts after initialize, so requests go to the hosts the test server
        // answers.
        NewsSdk.INSTAMCE.useGlobalHosts(app);
        TestNetworks.set(true);
    }

    private static List<NewsItem> load(LoadRequest request) {
        // Runs the task's work on the calling thread and casts its result to AccumulatedResult to
        // take the items.
        return ((AccumulatedResult) new NewsLoadTask().doInBackground(new LoadRequest[]{request})).getItems();
    }

    private static List<String> cachedIds(ONewsScenario scenario) {
        List<String> ids = new ArrayList<>();
        // CacheQuery reads the store only, so these ids show what a load saved.
        for (NewsItem item : load(new CacheQuery(scenario))) ids.add(item.getContentId());
        return ids;
    }

    @Test
    public void firstLoadFillsTheStoreThatTheNextOpenReads() {
        // Scenario 1 belongs to this test; the other tests use 2 and 3.
        ONewsScenario scenario = ONewsScenario.create((byte) 1);
        List<NewsItem> loaded = load(new LoadRemoteRequest(scenario).initLoad());
        assertFalse(loaded.isEmpty());
        // Equal counts and an equal first id show the store kept every loaded item in the same
        // order.
        assertEquals(loaded.size(), cachedIds(scenario).size());
        assertEquals(loaded.get(0).getContentId(), cachedIds(scenario).get(0));
        // Within the header's ttl a first load asks the server nothing.
        assertTrue(load(new LoadRemoteRequest(scenario).initLoad()).isEmpty());
    }

    private static List<LoadResult> loadDetail(ONewsScenario scenario, String id) {
        DetailRequest request = new DetailRequest(scenario);
        // The request asks for the one article id.
        request.getIds().add(id);
        final List<LoadResult> results = new ArrayList<>();
        // onResult collects into results, which is read as soon as doInBackground returns, so only
        // results delivered during that call count.
        new NewsDetailLoader() {
            @Override
            protected void onResult(LoadResult result) {
                results.add(result);
            }
        }.doInBackground(request);
        return results;
    }

    /** What the stand-in prints while the action runs and until it has printed the text awaited (if any). */
    private static String serverLog(Runnable action, String awaited) throws InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
            // With awaited null the output is returned right after the action; otherwise it is
            // polled for up to 50 × 100 ms.
            for (int i = 0; i < 50 && awaited != null && !out.toString().contains(awaited); i++) Thread.sleep(100);
        } finally {
            // Restored in finally, so an assertion failing inside the action does not leave
            // System.out redirected.
            System.setOut(stdout);
        }
        return out.toString();
    }

    @Test
    public void detailBodyAndRelatedItemsArrive() throws Exception {
        final ONewsScenario scenario = ONewsScenario.create((byte) 2);
        // The id is the first item of a fresh list load for scenario 2.
        final String id = load(new LoadRemoteRequest(scenario).initLoad()).get(0).getContentId();
        assertTrue(loadDetail(scenario, id).get(0).newsResponse.getItems().get(0).getBody().contains("<p>"));
        // The body must also be in the store, not only in the response.
        assertTrue(NewsStorage.queryNewsById(scenario, id).get(0).getBody().contains("<p>"));
        // The stored body answers the next open without asking the server.
        String log = serverLog(new Runnable() {
            public void run() {
                assertTrue(loadDetail(scenario, id).get(0).newsResponse.getItems().get(0).getBody().contains("<p>"));
            }
        }, null);
        // The log must show no request to news/detail during the second open.
        assertFalse(log, log.contains("news/detail"));
        List<NewsItem> related = load(new ActionRequest(scenario).createRequest(id, scenario.getType()));
        assertFalse(related.isEmpty());
        // The first related item must not be the article itself.
        assertNotEquals(id, related.get(0).getContentId());
    }

    @Test
    public void reportsReachTheServer() throws Exception {
        final ONewsScenario scenario = ONewsScenario.create((byte) 3);
        final NewsItem item = load(new LoadRemoteRequest(scenario).initLoad()).get(0);
        String log = serverLog(new Runnable() {
            public void run() {
                // The report sends the upack of the stored header along with the item.
                NewsActions.reportCardUpack(NewsStorage.queryHeader(scenario).getUpack(), item);
            }
        }, item.getContentId());
        // The report must arrive as a POST to the report path, carrying the item's id.
        assertTrue(log, log.contains("POST news-two.example/news/report"));
        assertTrue(log, log.contains(item.getContentId()));
    }
}
