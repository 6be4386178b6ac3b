/*
 * Drives the SDK's article screens under Robolectric. Each test builds a NewsItem from JSON and
 * opens it through NewsSdk.INSTAMCE.openItem, then builds the activity from the Intent that call
 * started. It then calls the WebView callbacks by hand and pumps the main looper while background
 * fetches run. The news server starts once for the class and is reached through the JVM's http
 * proxy properties; one test stops it and restarts it on a new port. Action 0x01 items are
 * asserted to open NewsWebViewDetailActivity, and 0x02 intents are built into
 * NewsOnePageDetailActivity. The overlay test reads the window manager's views instead of an
 * activity.
 */
package com.cmcm.newssdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.TestNetworks;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.image.GalleryActivity;
import com.cmcm.newssdk.ui.view.NewsDetailContainer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cmcm.negativescreen.ui.NewsTabListActivity;
import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screens opened from a list item, against the stand-in news server. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Runs once before any test, so every test's requests reach the same server; the proxy system
     * properties stay set for the rest of the JVM's run.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestNetworks.useServer();
    }

    /**
     * Content id en-sp-002 is the article whose body the assertions search for "eighteen thousand
     * runners".
     */
    private static NewsItem item(String action) throws Exception {
        return item(action, "en-sp-002");
    }

    private static NewsItem item(String action, String id) throws Exception {
        // Both networks are marked connected before initialize, so the SDK starts with a network
        // present.
        TestNetworks.set(true);
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        // The config loader is a singleton that hands the SDK the first test's context again.
        NewsSdk.DEFAULT.useGlobalHosts(RuntimeEnvironment.getApplication());
        return new NewsItem().fromJson(new JSONObject(("{contentid:'ID', ctype:'0x01', title:'Marathon', summary:'', display:'0x01', pubtime:'1765615000',"
                + " action:'" + action + "', url:'http://news-one.example/article/ID.html', originalurl:'http://news-one.example/article/ID.html'}").replace("ID", id)));
    }

    /**
     * Asserts openItem accepted the item, then pops the Intent it started on the application; each
     * call consumes that Intent, and the result is null if nothing was started.
     */
    private static Intent opened(NewsItem item) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(NewsSdk.INSTAMCE.openItem(app, ONewsScenario.create((byte) 0), item, false));
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Each tenth advances the main looper's clock by 100 ms and also sleeps 100 ms of real time,
     * so background fetches can finish and post back; waitFor(30) gives about three seconds of
     * each.
     */
    private static void waitFor(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Robolectric's WebView never loads the template asset, so onPageFinished is called here with
     * the template url to start filling the article, and then the test waits for the body fetch.
     */
    private static NewsOnePageDetailActivity openArticle() throws Exception {
        NewsOnePageDetailActivity activity = Robolectric.buildActivity(NewsOnePageDetailActivity.class, opened(item("0x02"))).setup().get();
        WebView web = webView(activity);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/onews__template.html");
        waitFor(30);
        return activity;
    }

    private static DetailWebview webView(NewsOnePageDetailActivity activity) {
        // Relies on the DetailWebview being child 0 of the webview container; any other layout
        // fails with a ClassCastException.
        return (DetailWebview) ((android.view.ViewGroup) activity.findViewById(NewsResources.ResId.webview_container)).getChildAt(0);
    }

    @Test
    public void aNativeItemOpensItsArticleFromTheServer() throws Exception {
        NewsOnePageDetailActivity activity = openArticle();
        DetailWebview web = webView(activity);
        // The body is passed as the failure message, so a failing run shows what the page actually
        // received.
        assertTrue(web.getBody(), web.getBody().contains("eighteen thousand runners"));
        // The item was built with the title 'Marathon', so this full title can only have come from
        // the article the server returned.
        assertEquals("Marathon organisers add a second start wave for spring race", web.getNewsItem().getTitle());
    }

    @Test
    public void relatedNewsShowUnderTheArticleAndOpenTheirOwnPage() throws Exception {
        NewsOnePageDetailActivity activity = openArticle();
        android.view.ViewGroup related = activity.findViewById(NewsResources.ResId.related_container);
        assertTrue(related.getChildCount() > 0);
        // The first related view is clicked directly; the Intent it starts is read from the
        // activity, not from the application.
        related.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Related items open with :from set to 55, and the opened content id must differ from the
        // article on screen.
        assertEquals(55, next.getIntExtra(":from", 0));
        assertTrue(!"en-sp-002".equals(((NewsItem) next.getSerializableExtra(":news")).getContentId()));
    }

    @Test
    public void anArticleImageOpensTheGalleryOnItAndASwipeShowsTheNext() throws Exception {
        WebView web = webView(openArticle());
        // The page's JavaScript bridge, registered under "news", is called by reflection as the
        // page script would call it; openImage(1) is index 1, so the one-based indicator reads 2/3
        // for the article's three images.
        Object bridge = shadowOf(web).getJavascriptInterface("news");
        bridge.getClass().getMethod("openImage", int.class).invoke(bridge, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitFor(2);
        TextView indicator = gallery.findViewById(NewsResources.ResId.galleryIndicator);
        assertEquals("2/3", indicator.getText().toString());
        View pager = gallery.findViewById(NewsResources.ResId.galleryPager);
        for (int i = 0; i <= 6; i++) {
            // Seven events 20 ms apart: DOWN at 0.9 of the width, five MOVEs, and UP at 0.9 − 6 ×
            // 0.13 = 0.12. That is a leftward swipe across 78% of the pager in 120 ms, which
            // should bring the third image.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, pager.getWidth() * (0.9f - i * 0.13f), 100, 0));
        }
        assertEquals("3/3", indicator.getText().toString());
    }

    @Test
    public void aWebItemOpensItsPageInTheWebDetailAndRetriesAFailedLoad() throws Exception {
        Intent intent = opened(item("0x01"));
        assertEquals(NewsWebViewDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsWebViewDetailActivity activity = Robolectric.buildActivity(NewsWebViewDetailActivity.class, intent).setup().get();
        // A web item loads its own url directly in the WebView.
        assertEquals("http://news-one.example/article/en-sp-002.html", shadowOf(activity.webView).getLastLoadedUrl());
        // A load error is reported for the last url; once the looper runs, the activity must hide
        // the WebView behind the retry view.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.webView.getVisibility());
        // Loading about:blank overwrites the last loaded url, so the final assertion can only pass
        // if retry loads the article again.
        activity.webView.loadUrl("about:blank");
        tap(activity.findViewById(NewsResources.ResId.retry_layout));
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals("http://news-one.example/article/en-sp-002.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aWebArticleClosedBeforeItsPageLoadsLeavesNothingToRunLater() throws Exception {
        ActivityController<NewsWebViewDetailActivity> web = Robolectric.buildActivity(NewsWebViewDetailActivity.class, opened(item("0x01"))).setup();
        // Both halves of the back key are sent, as a device would send them.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            web.get().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        assertTrue(web.get().isFinishing());
        web.pause().stop().destroy();
        // No assertion follows: idling 30 seconds of looper time runs anything still posted after
        // destroy, and the test fails only if one of those callbacks throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void shareSendsTheArticleUrl() throws Exception {
        NewsOnePageDetailActivity activity = openArticle();
        activity.findViewById(NewsResources.ResId.share_button).performClick();
        // The share button starts a chooser that wraps the send Intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://news-one.example/article/en-sp-002.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFontDialogChangesTheFontSetting() throws Exception {
        NewsOnePageDetailActivity activity = openArticle();
        activity.findViewById(NewsResources.ResId.more_button).performClick();
        // popupShowAction is the entry labelled "Font size", which opens the font dialog.
        activity.actionPopup.getContentView().findViewById(NewsResources.ResId.popupShowAction).performClick();
        ShadowDialog.getLatestDialog().findViewById(NewsResources.ResId.font_option4_layout).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(5);
        // Option 4 stores font size 4 and makes the page call setFontStyle('xlarge').
        assertEquals(4, SdkPreferences.getInstance(activity).getFontSize());
        assertEquals("javascript:setFontStyle('xlarge')", shadowOf(webView(activity)).getLastLoadedUrl());
        // Back after picking another size leaves page and setting as they were.
        tap(activity.findViewById(NewsResources.ResId.more_button));
        tap(activity.actionPopup.getContentView().findViewById(NewsResources.ResId.popupShowAction));
        tap(ShadowDialog.getLatestDialog().findViewById(NewsResources.ResId.font_option3_layout));
        // Back is sent to the dialog itself while option 3 is picked but not confirmed.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        waitFor(5);
        // Option 3 was tapped, yet the stored size and the page's last call still match option 4.
        assertEquals(4, SdkPreferences.getInstance(activity).getFontSize());
        assertEquals("javascript:setFontStyle('xlarge')", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void thePopupNamesItsEntriesAndNightThenDayLeavesAReadablePage() throws Exception {
        NewsOnePageDetailActivity activity = openArticle();
        // The background checked is on the content container's parent, the root of the article
        // view.
        View root = (View) activity.mContentContainer.getParent();
        // The first pass switches to night and expects 0xFF121212; the second switches back and
        // expects 0xFFFFFFFF. The entry reads "Night mode" on both passes.
        for (int color : new int[] {0xFF121212, 0xFFFFFFFF}) {
            tap(activity.findViewById(NewsResources.ResId.more_button));
            assertEquals("Font size", ((TextView) activity.actionPopup.getContentView().findViewById(NewsResources.ResId.popupShowAction)).getText());
            TextView entry = activity.actionPopup.getContentView().findViewById(NewsResources.ResId.popupHideAction);
            assertEquals("Night mode", entry.getText());
            tap(entry);
            // The switch starts LocalServiceSdk intents, and Robolectric only records started
            // services, so each queued one is handled here until none remain; only then does the
            // colour change.
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(LocalServiceSdk.class, service).handleIntent();
            }
            waitFor(2);
            assertEquals(color, ((ColorDrawable) root.getBackground()).getColor());
        }
    }

    @Test
    public void theArticleEndShowsOneBottomAd() throws Exception {
        // Later comments rely on ads being shown with list images on, so this is set before the
        // article opens.
        NewsSdk.setNewsItemShowImg(true); // the default, which another test's switch may have turned off
        NewsOnePageDetailActivity activity = openArticle();
        // What the page posts when read to its end (Robolectric's WebView has no content height).
        TaskDispatcher.flush();
        waitFor(20);
        // A count of exactly one checks both that the ad arrived and that it was added only once.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(NewsResources.ResId.ad_container)).getChildCount());
    }

    @Test
    public void aFailedLoadShowsItsMessageAndRetryLoadsOneArticle() throws Exception {
        // The Intent is taken while online; the network and server go down only afterwards, so the
        // activity's own first load fails.
        Intent intent = opened(item("0x02"));
        TestNetworks.set(false);
        NewsServer.stop();
        NewsOnePageDetailActivity activity = Robolectric.buildActivity(NewsOnePageDetailActivity.class, intent).setup().get();
        View message = activity.mErrorView.findViewById(NewsResources.ResId.title_text);
        View retry = activity.mErrorView.findViewById(NewsResources.ResId.retry_layout);
        // With no network, the error view shows both its message and its retry button.
        assertTrue(message.isShown() && retry.isShown());
        // Online with the server stopped: the body load fails.
        TestNetworks.set(true);
        tap(retry);
        // Retry reloads the template page, which Robolectric never finishes, so onPageFinished is
        // called again to start the body fetch.
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), "file:///android_asset/onews__template.html");
        waitFor(20);
        // The network is up but the server is stopped, so the body fetch fails and the error view
        // comes back.
        assertTrue(message.isShown() && retry.isShown());
        // Port 0 lets the server pick any free port, which can differ from the old one, so the
        // proxy port is set again.
        System.setProperty("http.proxyPort", String.valueOf(NewsServer.start(0)));
        tap(retry);
        shadowOf(webView(activity)).getWebViewClient().onPageFinished(webView(activity), "file:///android_asset/onews__template.html");
        waitFor(20);
        assertEquals(View.GONE, activity.mErrorView.getVisibility());
        // After two failed attempts and one success, the content container must hold a single
        // article view.
        assertEquals(1, activity.mContentContainer.getChildCount());
        assertTrue(webView(activity).getBody().contains("eighteen thousand runners"));
    }

    /**
     * Sends DOWN then UP at (1,1) through dispatchTouchEvent, so the view's own touch handling
     * runs rather than performClick's shortcut. It then runs whatever the view posted to the
     * looper.
     */
    private static void tap(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The top article view of the overlay window, null without the window. */
    private static View overlayTop() {
        // The shadow window manager lists every view added as a window. The first
        // NewsDetailContainer among them is the overlay. Its content container's last child is the
        // article on top, and is null when the container is empty.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
            if (window instanceof NewsDetailContainer) {
                ViewGroup content = window.findViewById(NewsResources.ResId.contentContainer);
                return content.getChildAt(content.getChildCount() - 1);
            }
        }
        return null;
    }

    /** The title and the body that the Java side hands the page of the overlay's top article. */
    private static String overlayArticle() throws Exception {
        // The top article's DetailWebview is child 0 of its webview container; the template's
        // onPageFinished is faked and the test waits for the body to load.
        DetailWebview web = (DetailWebview) ((ViewGroup) overlayTop().findViewById(NewsResources.id.webview_container)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/onews__template.html");
        waitFor(30);
        Object bridge = shadowOf(web).getJavascriptInterface("news");
        // Title and the bridge's getArticle result are joined by a newline, so tests check the
        // title with startsWith and the body with contains.
        return web.getNewsItem().getTitle() + "\n" + bridge.getClass().getMethod("getArticle").invoke(bridge);
    }

    @Test
    public void theOverlayShowsEachArticleOpensRelatedNewsAndClosesOnBack() throws Exception {
        // Without this reset, the OverlayViewManager singleton would keep the Application from an
        // earlier test.
        OverlayViewManager.reset(); // the singleton keeps the context of the test that made it
        Application app = RuntimeEnvironment.getApplication();
        TestNetworks.set(true);
        // A host activity is running, and the back key is later sent to it to close the overlay.
        ActivityController<NewsTabListActivity> host = Robolectric.buildActivity(NewsTabListActivity.class).setup();
        assertTrue(NewsSdk.INSTAMCE.openItem(app, ONewsScenario.create((byte) 0), item("0x02", "en-sp-003"), true));
        // Without overlay permission, openItem still returns true but starts the system screen for
        // granting it.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(NewsSdk.INSTAMCE.openItem(app, ONewsScenario.create((byte) 0), item("0x02"), true));
        String shown = overlayArticle();
        // The title and the opening "<p>" of the body must both come from the server for
        // en-sp-002.
        assertTrue(shown, shown.startsWith("Marathon organisers add a second start wave for spring race\n<p>") && shown.contains("eighteen thousand runners"));
        View card = ((ViewGroup) overlayTop().findViewById(NewsResources.id.related_list)).getChildAt(0);
        // The card must be laid out on screen with a non-zero size, or the tap below would miss
        // it.
        assertTrue(card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        tap(card);
        shown = overlayArticle();
        // The article now on top must begin with the tapped card's title.
        assertTrue(shown, shown.startsWith(((TextView) card.findViewById(NewsResources.ResId.item_title)).getText() + "\n<p>"));
        // A third item opened while the overlay shows becomes the new top article.
        assertTrue(NewsSdk.INSTAMCE.openItem(app, ONewsScenario.create((byte) 0), item("0x02", "en-sp-005"), true));
        shown = overlayArticle();
        assertTrue(shown, shown.startsWith("Cycling team unveils new training base in the hills\n<p>") && shown.contains("Aran hills"));
        // Only ACTION_DOWN is sent; after two seconds of waiting, the overlay must be gone from
        // the window manager.
        host.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(20);
        assertNull(overlayTop());
    }
}
