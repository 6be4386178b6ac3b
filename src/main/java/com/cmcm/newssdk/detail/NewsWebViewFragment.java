/*
 * Shows a news article's original web page in a DetailWebview inside the detail screen.
 * createWebView builds and configures the view. displayNews loads the URL and, on China hosts with
 * a network, posts AutoOpenRunnable to switch to the one-page detail activity if loading has not
 * gone far enough. Load progress and finish events reach dispatchEvent, which tracks readPercent2
 * for that check and schedules the handler message once. leftDetail, set by the switch, silences
 * further progress, finish and tap reporting to TaskDispatcher. onDestroyView cancels the pending
 * switch and tears down the web view.
 */
package com.cmcm.newssdk.detail;

import android.os.Build;
import android.os.Bundle;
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

public final class NewsWebViewFragment extends NewsDetailFragment {

    /**
     * Scroll-direction state kept by DetailScrollListener: NONE before any scroll, READY after a
     * downward scroll, UNSET after an upward one.
     */
    final int STATE_NONE = 0;
    final int STATE_READY = 1;
    final int STATE_UNSET = -1;
    int webState = STATE_NONE;
    /**
     * 是否已离开当前详情页
     */
    boolean leftDetail;
    /**
     * Latest progress reported for currentUrl; AutoOpenRunnable compares it with the profile's
     * load threshold.
     */
    int readPercent2;
    /**
     * 自动跳转前的延迟(毫秒)
     */
    int readSeconds;
    /**
     * Created in createWebView and destroyed and set to null in onDestroyView; getWebView returns
     * it.
     */
    private DetailWebview webView2;
    /**
     * Ensures a finish event schedules the handler message at most once for this fragment.
     */
    private boolean autoShown = false;
    /**
     * The URL last passed to loadUrl, including any fontSize parameter; progress events for other
     * URLs are ignored.
     */
    private String currentUrl;
    /**
     * The pending AutoOpenRunnable, kept so that onDestroyView can remove it from the handler.
     */
    private Runnable autoOpenTask;

    /**
     * Instantiates a new News web view fragment.
     */
    public NewsWebViewFragment() {
        leftDetail = false;
        readSeconds = 0;
    }

    /**
     * Create Fragment.
     *
     * @param news            新闻
     * @param scenario        场景
     * @param from            源
     * @param relatedContenId the related conten id
     * @param relatedUpack    the related upack
     * @return the news web view fragment
     */
    public static NewsWebViewFragment newInstance2(final NewsItem news,
                                                   final ONewsScenario scenario,
                                                   final int from, String relatedContenId, String relatedUpack) {
        NewsWebViewFragment fragment = new NewsWebViewFragment();
        Bundle args = new Bundle();
        // ':scenario' is read back by BaseNewsFragment.onCreate; the other keys are stored
        // alongside it.
        args.putParcelable(":scenario", scenario);
        args.putInt(":from", from);
        args.putSerializable(":news", news);
        args.putString(":related_contentid", relatedContenId);
        args.putString(":related_upack", relatedUpack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void dispatchEvent(Event event) {
        // Every event is dropped once the activity is gone, before either the web-view branches or
        // the base routing.
        if (isActivityGone()) {
            return;
        }
        if (event instanceof WebViewLoadProgressEvent) {
            // Progress counts only for the exact URL this fragment loaded, so events from other
            // pages leave readPercent2 unchanged.
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.equals((((WebViewLoadProgressEvent) event).getUrl()))) {
                readPercent2 = ((WebViewLoadProgressEvent) event).getProgress();
            }
        } else if (event instanceof WebViewLoadFinishEvent) {
            // Unlike progress, a finish event is accepted when no URL has been loaded; once a URL
            // is set, the event URL must match it exactly.
            if (TextUtils.isEmpty(currentUrl) || currentUrl.equals((((WebViewLoadFinishEvent) event).getUrl()))) {
                if (!autoShown) {
                    scheduleHandlerMessage();
                    autoShown = true;
                }
            }
        } else {
            super.dispatchEvent(event);
        }
    }

    @Override
    protected final void displayNews(NewsItem newsItem) {
        bottomBar.setVisibility(View.GONE);
        TaskDispatcher.setFlag(true);
        // Starts from the original URL. For action "0x08" it appends webViewOffset as fontSize
        // with the right separator, so page?id=1 becomes page?id=1&fontSize=N and page becomes
        // page?fontSize=N.
        String finalUrl = "";
        // With no original URL nothing is loaded and currentUrl stays null, so a finish event from
        // any page is accepted.
        if (news.getOriginalUrl() != null) {
            finalUrl += news.getOriginalUrl();
            if ("0x08".equals(news.getAction())) {
                finalUrl += (news.getOriginalUrl().contains("?") ? "&" : "?") + "fontSize=" + webViewOffset;

            }
            Logger.d();
            webView2.loadUrl(finalUrl);
            currentUrl = finalUrl;
        }

        // The timer starts only on China hosts with a network and a 'default' profile item.
        // readSeconds takes the Wi-Fi value on Wi-Fi and the mobile value otherwise, and is used
        // directly as the postDelayed delay in milliseconds; a value of 3000 runs AutoOpenRunnable
        // after three seconds.
        if (NewsSdk.INSTAMCE.isChinaHost() && NetworkUtils.isNetworkAvailable(getActivity())) {
            if (NewsSdk.INSTAMCE.getUserProfile() != null && NewsSdk.INSTAMCE.getUserProfile().findItem("default") != null) {
                readSeconds = 0;
                if (NetworkUtils.isWifiConnected(getActivity())) {
                    readSeconds = NewsSdk.INSTAMCE.getUserProfile().findItem("default").getWifi();
                } else {
                    readSeconds = NewsSdk.INSTAMCE.getUserProfile().findItem("default").getMobile();
                }
                autoOpenTask = new AutoOpenRunnable(this);
                handler.postDelayed(autoOpenTask, readSeconds);
            }
        }
    }

    @Override
    protected final DetailWebview getWebView() {
        return webView2;
    }

    @Override
    protected final void createWebView() {
        try {
            // Built on the SDK's context rather than the activity; an exception during
            // construction leaves webView2 null.
            this.webView2 = new DetailWebview(NewsSdk.INSTAMCE.getContext(), null);

            if (webView2 != null) {
                webView2.setWebViewClient(new DetailWebViewClient());
                WebSettings webSettings = webView2.getSettings();
                if (webSettings != null) {
                    // Appends a fixed token to the default user agent and enables JavaScript, DOM
                    // storage, zoom and a wide-viewport overview layout, with UTF-8 as the default
                    // text encoding.
                    webSettings.setUserAgentString(webSettings.getUserAgentString() + " Liebao");
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setDefaultTextEncodingName("UTF-8");
                    webSettings.setUseWideViewPort(true);
                    webSettings.setDomStorageEnabled(true);
                    // Universal access from file URLs is set to false on API 17 and above; from
                    // Honeycomb on, the on-screen zoom buttons are hidden while built-in zoom
                    // stays enabled.
                    if (Build.VERSION.SDK_INT >= 17) {
                        webSettings.setAllowUniversalAccessFromFileURLs(false);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        webSettings.setDisplayZoomControls(false);
                    }
                }

                // The chrome client and scroll listener hold this fragment so they can read
                // leftDetail and change webState.
                webView2.setWebChromeClient(new DetailChromeClient(this));

                webView2.setScrollListener(new DetailScrollListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder("NewsWebViewFluxDetailFragment mONews=").append(news);
        Logger.d();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Logger.d();
        // Removing the pending task keeps AutoOpenRunnable from running after the view is gone.
        if (autoOpenTask != null) {
            Logger.d();
            handler.removeCallbacks(autoOpenTask);
            autoOpenTask = null;
        }
        if (webView2 != null) {
            // The view is detached from its parent before it is cleared and destroyed; a failed
            // removal is printed and teardown continues.
            try {
                ViewGroup parent = (ViewGroup) webView2.getParent();
                if (parent != null) {
                    parent.removeView(webView2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView2.removeAllViews();
            webView2.destroy();
            webView2 = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView2 != null) {
            webView2.onPause();
        }
        try {
            // Also calls WebView.onPause by reflection; any exception from the lookup or the call
            // is ignored.
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView2, (Object[]) null);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView2 != null) {
            webView2.onResume();
        }
    }

    /**
     * Web view client that marks the page as loaded and, until the fragment leaves the detail
     * page, reports finished pages and navigations to TaskDispatcher.
     */
    final class DetailWebViewClient extends WebViewClient {

        @Override
        public final void onPageFinished(WebView view, final String url) {
            Logger.enter();
            getWebView().setLoaded(true);
            if (!leftDetail) {
                TaskDispatcher.reportKeyed(url);
            }


        }

        @Override
        public final void onReceivedError(WebView view, int errorCode,
                                          String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // A navigation whose hit-test type is UNKNOWN_TYPE is left to the web view by
            // returning false; any other navigation is reported and then blocked. After the
            // fragment leaves the detail page, or when an exception occurs, every navigation is
            // blocked.
            if (!leftDetail) {
                try {
                    if (webView2.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                        return false;
                    } else {
                        TaskDispatcher.reportKey(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
