/*
 * Shows one news detail page in a WebView and measures how far the reader has scrolled through it.
 * initView inflates the layout, sets up the WebView and attaches the web-view client, chrome
 * client and scroll listener, which all work on this view's package-private fields. loadUrl arms a
 * timeout message on the main-looper handler before loading, and the chrome client drives the
 * progress bar through the shared ProgressState. Scroll changes feed updateProgress, whose reading
 * getProgress returns. onDestroy takes a last reading and then destroys the WebView, so no WebView
 * call may follow it.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.config.WebViewConfig;

public final class DetailPageView extends NewsDetailNativeBaseView {
    WebView webView = null;
    /**
     * May be null, so every client callback checks it before asking whether it takes over a
     * dialog, an error or a navigation.
     */
    WebViewConfig interceptor = NewsSdk.INSTAMCE.getWebViewConfig();
    ProgressBar progressBar;
    /**
     * Bound to the main looper, so the timeout, error and hide-bar messages all run on the UI
     * thread.
     */
    Handler handler = new WebViewProgressHandler(this, Looper.getMainLooper());
    ProgressState progress = new ProgressState();
    String url;
    /**
     * Highest scroll percentage recorded so far; -1 means no reading yet, and getProgress returns
     * it unchanged.
     */
    private int progressValue = -1;
    private Context context2;


    public DetailPageView(Context context, String url) {
        super(context);
        this.context2 = context;
        this.url = url;
        super.setScenario(this.scenario);
        initView(context);
    }

    @Override
    public final void onCreate() {
    }

    @Override
    protected final void initView(Context context) {
        View view = View.inflate(context, NewsResources.ResLayout.detail_webview_layout, this);
        progressBar = (ProgressBar) view.findViewById(NewsResources.ResId.detail_progress_bar);
        webView = (WebView) view.findViewById(NewsResources.ResId.detail_webview);
        WebSettings webSetting = webView.getSettings();
        if (webSetting != null) {
            webSetting.setUserAgentString(webSetting.getUserAgentString() + " Liebao");
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setDefaultTextEncodingName("UTF-8");
            webSetting.setUseWideViewPort(true);
            webSetting.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 17) {
                webSetting.setAllowUniversalAccessFromFileURLs(false);
                webSetting.setAllowFileAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                webSetting.setDisplayZoomControls(false);
            }
        }
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailWebChromeClient(this));
        webView.getViewTreeObserver().addOnScrollChangedListener(new DetailScrollListener(this));
    }

    @Override
    public final void onDestroy() {
        // A last reading is taken only if nothing above zero was recorded, and it has to happen
        // before the WebView is destroyed below.
        if (progressValue <= 0) updateProgress();
        if (this.webView != null) {
            try {
                ViewGroup parent = (ViewGroup) this.webView.getParent();
                if (parent != null) {
                    parent.removeView(this.webView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public final void onResume() {
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (this.webView != null) {
            this.webView.onPause();
        }
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause").invoke(this.webView);
        } catch (Exception e) {
        }
        if (mode == 99) {

        }
    }

    public final void loadUrl() {
        try {
            if (this.url != null && !TextUtils.isEmpty(this.url)) {
                // Any earlier timeout is cleared, so at most one is pending, before a new one is
                // armed for the SDK's detail timeout. A null or empty url does nothing.
                this.handler.removeMessages(1);
                Message message = this.handler.obtainMessage(1);
                this.handler.sendMessageDelayed(message, NewsSdk.INSTAMCE.getDetailTimeout());
                this.webView.setVisibility(View.VISIBLE);
                this.webView.loadUrl(this.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final int getProgress() {
        return this.progressValue;
    }

    // Tracks how far (in percent) the page content has been scrolled into view
    final void updateProgress() {
        if (progressValue < 100 && webView != null) {
            int contentHeight = this.webView.getContentHeight();
            float scale = this.webView.getScale();
            int height = this.webView.getHeight();
            int scrollY = this.webView.getScrollY();
            // The content height is multiplied by the zoom scale so it can be compared with the
            // visible bottom edge. Example: content 2000 at scale 1.5 gives 3000; a height of 1000
            // scrolled by 500 gives a bottom of 1500, so the reading is 50.
            float scaledHeight = contentHeight * scale;
            float visibleBottom = height + scrollY;
            if (scaledHeight != 0) {
                int percent = (int) (visibleBottom * 100 / scaledHeight);
                // A page that fits on screen reads 100 or more at once. Until load progress
                // reaches 80, the reading is capped at that load progress instead: 100 on screen
                // at load 50 stores 50.
                if (percent >= 100) {
                    if (this.progress.progress < 80) {
                        this.progressValue = Math.max(this.progressValue, this.progress.progress);
                        return;
                    }
                }
                // Math.max keeps the reading from dropping when the user scrolls back up.
                this.progressValue = Math.max(this.progressValue, percent);
            }
        }
    }

    /**
     * Shared with the chrome client. progress holds the highest raw load progress,
     * displayedProgress the highest value shown on the bar, and complete is set once the bar
     * reaches 100.
     */
    final class ProgressState {
        boolean complete;
        int progress;
        int displayedProgress;
        private final int maxProgress;

        private ProgressState() {
            this.maxProgress = 100;
            this.complete = false;
            this.progress = 0;
            this.displayedProgress = 0;
        }

        public final void finish() {
            this.complete = true;
            this.progress = 100;
            this.displayedProgress = 100;
        }
    }
}
