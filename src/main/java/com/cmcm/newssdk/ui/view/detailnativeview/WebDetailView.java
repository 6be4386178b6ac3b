/*
 * Detail view that shows an article's original web page in a DetailWebview and falls back to the
 * native layout when the page loads too slowly. bindWebView creates the web view with its clients
 * and scroll listener. loadContent loads the URL, keeps it as lastUrl and may post
 * SwitchToNativeViewTask. Progress and finish events are matched against lastUrl, and the first
 * accepted finish loads the related list. onRecycle cancels the pending switch and destroys the
 * web view.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.event.WebViewLoadFinishEvent;
import com.cmcm.newssdk.onews.event.WebViewLoadProgressEvent;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.ui.DetailWebview;

public final class WebDetailView extends DetailNativeView {
    private String lastUrl;
    /**
     * These are the values ScrollStateCallback writes to scrollState; STATE_NONE matches its
     * initial 0.
     */
    final int STATE_NONE = 0;
    final int STATE_SHOWN = 1;
    final int STATE_HIDDEN = -1;
    /**
     * Latest progress for lastUrl, which SwitchToNativeViewTask compares against the profile's
     * load value.
     */
    int progress;
    int scrollState;
    /**
     * The pending switch task, kept so that onRecycle can remove it before it runs.
     */
    private Runnable timeoutTask;
    /**
     * Ensures the related list is loaded only once, even if finish events repeat.
     */
    private boolean eventHandled = false;
    /**
     * Delay taken from the profile's Wi-Fi or mobile value, also sent as a string in the switch
     * report.
     */
    int delayMillis;
    boolean switched = false;
    /**
     * Holds the constructor's info argument and is handed to the native view on a switch.
     */
    String sourceKey;
    boolean webActive;

    /**
     * Web view client that marks the page loaded on finish and, until the view switches, reports
     * finished and followed URLs to TaskDispatcher.
     */
    final class DetailWebViewClient extends WebViewClient {
        DetailWebViewClient() {
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            Logger.info();
            WebDetailView.this.getWebview().setLoaded(true);
            if (!WebDetailView.this.switched) {
                TaskDispatcher.reportKeyed(url);
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!WebDetailView.this.switched) {
                try {
                    // A hit-test type of 0 (WebView.HitTestResult.UNKNOWN_TYPE) lets the
                    // navigation load in place; any other type is reported and then blocked by the
                    // return below.
                    if (DetailNativeView.webView.getHitTestResult().getType() == 0) {
                        return false;
                    }
                    TaskDispatcher.reportKey(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Once switched is set, every navigation is blocked.
            return true;
        }
    }

    public WebDetailView(Context context, NewsItem newsItem, ONewsScenario scenario, int sourceType, String tag, String info) {
        super(context, newsItem, scenario, sourceType, tag, info);
        super.setScenario(scenario);
        this.sourceType = sourceType;
        this.newsItem = newsItem;
        this.scenario = scenario;
        // The tag and info arguments are kept because SwitchToNativeViewTask passes them to the
        // native view.
        this.extraTag = tag;
        this.sourceKey = info;
        new StringBuilder("DetailView mONews=").append(this.newsItem);
        Logger.debug();
    }

    @Override
    protected final void initView(Context context) {
        super.initView(context);
    }

    @Override
    public final void onEvent(Event event) {
        if (event instanceof WebViewLoadProgressEvent) {
            // Progress for any other URL is ignored, and nothing is kept until loadContent has set
            // lastUrl.
            if (!TextUtils.isEmpty(this.lastUrl) && this.lastUrl.equals(((WebViewLoadProgressEvent) event).getUrl())) {
                this.progress = ((WebViewLoadProgressEvent) event).getProgress();
            }
        } else if (event instanceof WebViewLoadFinishEvent) {
            // Unlike progress, a finish event is accepted for any URL while lastUrl is still
            // empty.
            if ((TextUtils.isEmpty(this.lastUrl) || this.lastUrl.equals(((WebViewLoadFinishEvent) event).getUrl())) && !this.eventHandled) {
                loadRelated(this);
                this.eventHandled = true;
            }
        } else {
            // All other events go to the native view's own handling.
            super.onEvent(event);
        }
    }

    @Override
    protected final void loadContent(NewsItem newsItem) {
        // The native header is hidden while the web page fills the view.
        this.mHeaderView.setVisibility(View.GONE);
        TaskDispatcher.setFlag(true);
        if (this.newsItem.getOriginalUrl() != null) {
            // the action is a hex code; action 8 gets the font size appended to the url
            String originalUrl = new StringBuilder().append(this.newsItem.getOriginalUrl())
                    .append(8 == (this.newsItem.getAction().startsWith("0x") ? Integer.parseInt(this.newsItem.getAction().substring(2), 16) : Integer.parseInt(this.newsItem.getAction(), 16))
                            ? (this.newsItem.getOriginalUrl().contains("?") ? "&" : "?") + "fontSize=" + this.fontSize : "").toString();
            Logger.debug();
            // For example, action "0x8" with URL "p?id=1" loads "p?id=1&fontSize=" plus the font
            // size, while a URL with no "?" gets "?fontSize=". lastUrl is set to the same string
            // so that later events can match it.
            webView.loadUrl(originalUrl);
            this.lastUrl = originalUrl;
        }
        // The switch timer is armed only on the China host, with a network connection and a
        // "default" profile item; otherwise the page stays no matter how slowly it loads.
        if (NewsSdk.INSTAMCE.isChinaHost() && NetworkUtils.isNetworkAvailable(this.context) && NewsSdk.INSTAMCE.getUserProfile() != null && NewsSdk.INSTAMCE.getUserProfile().findItem("default") != null) {
            this.delayMillis = 0;
            if (NetworkUtils.isWifiConnected(this.context)) {
                this.delayMillis = NewsSdk.INSTAMCE.getUserProfile().findItem("default").getWifi();
            } else {
                this.delayMillis = NewsSdk.INSTAMCE.getUserProfile().findItem("default").getMobile();
            }
            this.timeoutTask = new SwitchToNativeViewTask(this);
            postDelayed(this.timeoutTask, (long) this.delayMillis);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        Logger.debug();
        // Cancelling first keeps a pending switch from pushing a native view after this view is
        // recycled.
        if (this.timeoutTask != null) {
            Logger.debug();
            removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
        if (webView != null) {
            try {
                // The web view is detached from its parent before it is destroyed. webView is a
                // static field of DetailNativeView, so nulling it affects every instance, and
                // getWebview returns null afterwards.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers a resume after onRecycle has destroyed the web view.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        try {
            // Calls WebView.onPause again through reflection; any exception, including one from a
            // null web view, is swallowed.
            Class.forName("android.webkit.WebView").getMethod("onPause", new Class[0]).invoke(webView, null);
        } catch (Exception e) {
        }
    }

    @Override
    protected final DetailWebview getWebview() {
        return webView;
    }

    @Override
    protected final void bindWebView() {
        try {
            // The web view is built with the SDK's context, not the context of this view.
            webView = new DetailWebview(NewsSdk.INSTAMCE.getContext(), null);
            webView.setWebViewClient(new DetailWebViewClient());
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setUserAgentString(settings.getUserAgentString() + " Liebao");
                settings.setJavaScriptEnabled(true);
                settings.setBuiltInZoomControls(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setDefaultTextEncodingName("UTF-8");
                settings.setUseWideViewPort(true);
                settings.setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= 17) {
                    settings.setAllowUniversalAccessFromFileURLs(false);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    settings.setDisplayZoomControls(false);
                }
            }
            // The chrome client and scroll listener hold this view so they can read switched and
            // write scrollState.
            webView.setWebChromeClient(new DetailChromeClient(this));
            webView.setScrollListener(new ScrollStateCallback(this));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
