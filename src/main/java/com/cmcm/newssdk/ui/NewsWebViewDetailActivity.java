/*
 * Detail screen that loads a news item's original URL in a WebView, drives a progress bar,
 * measures how far the reader scrolled and reports reading time and depth. startDetailActivity
 * packs the item, scenario and source into an intent; onCreate reads them back, schedules a
 * timeout message on the main-thread handler and starts the load. Static helpers take the activity
 * as an argument to update its progress bar, build an error report and mark the page loaded.
 * onPause reports the tracker's elapsed seconds on each pause, and onDestroy reports the final
 * scroll percent before tearing down the WebView.
 */
package com.cmcm.newssdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.config.ThemeConfig;
import com.cmcm.newssdk.config.WebViewConfig;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.data.WebErrorReport;
import com.cmcm.newssdk.onews.env.EnvironmentInfo;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.network.NetworkType;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.ui.widget.NewsDetailActivityErrView;

import java.lang.reflect.Method;

public class NewsWebViewDetailActivity extends NewsBaseActivity {
    /**
     * Shared by all instances; onResume clears it.
     */
    public static boolean reloadPending = false;

    /**
     * Logs an error and returns when the context, item or scenario is null. The extra keys used
     * here must match the ones onCreate reads.
     */
    public static void startDetailActivity(Context context, NewsItem newsItem, ONewsScenario scenario, int flag) {
        if (context == null || newsItem == null || scenario == null) {
            Logger.logError();
            return;
        }
        Intent intent = new Intent(context, NewsWebViewDetailActivity.class);
        intent.putExtra(":news", newsItem);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", 1);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; the
        // caller's flag is added on top.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(flag);
        NewsSdk.INSTAMCE.getState();
        context.startActivity(intent);
    }

    NewsItem newsItem;
    private ONewsScenario scenario;
    WebView webView = null;
    ProgressBar progressBar;
    String newsTitle;
    NewsDetailActivityErrView errView;
    /**
     * Read once, when the activity object is constructed.
     */
    WebViewConfig webViewConfig = NewsSdk.INSTAMCE.getWebViewConfig();

    /**
     * Handler on the main looper. Message 1 is the load timeout set in onCreate, and message 0 is
     * sent 100 ms after the bar reaches full.
     */
    Handler handler = new WebViewDetailHandler(this, Looper.getMainLooper());
    ProgressState progressState = new ProgressState();
    private String source;
    private String tabId;
    private String extraInfo;
    /**
     * -1 means not measured yet; updateScrollPercent only ever raises it.
     */
    private int scrollPercent = -1;
    /**
     * Set to 1 by markPageLoaded and sent with the destroy report.
     */
    int pageLoaded = 0;
    /**
     * Running sum of tracker seconds over all pauses, passed to reportDetailPercent.
     */
    private int extraFlag = 0;

    /**
     * Starts the intent configured on the SDK, if any, after the page closes; a failure such as no
     * matching activity is printed and ignored.
     */
    private void openExternalLink() {
        if (NewsSdk.INSTAMCE.getIntent() != null) {
            try {
                startActivity(NewsSdk.INSTAMCE.getIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * progress is the highest raw value seen and peakProgress the highest value shown; both jump
     * to 100 once finished.
     */
    private final class ProgressState {
        private final int maxValue;
        private boolean finished;
        private int progress;
        private int peakProgress;

        private ProgressState() {
            this.maxValue = 100;
            this.finished = false;
            this.progress = 0;
            this.peakProgress = 0;
        }

        public final void markFinished() {
            this.finished = true;
            this.progress = this.maxValue;
            this.peakProgress = this.maxValue;
        }
    }

    /**
     * Only a raw value above the last one is processed, so repeats and drops are ignored, and
     * nothing runs after finish because progress is then 100.
     */
    static void updateProgressBar(NewsWebViewDetailActivity activity, int newProgress) {
        int shownProgress = 40;
        if (activity.progressState.progress < newProgress) {
            activity.progressState.progress = newProgress;
            if (newProgress < 0) {
                shownProgress = -1;
            } else {
                // Early progress is shown a bit ahead of the real value
                if (newProgress < 100) {
                    // Up to 33 shows 1.2x (20 gives 24, 33 gives 39); 34 to 50 shows as is; 51 to
                    // 99 shows 1.1x (60 gives 66). Results over 100 are capped, so any raw value
                    // from 91 on already shows 100.
                    if (newProgress <= 33) {
                        int scaled = (int) (newProgress * 1.2F);
                        if (scaled <= 40) {
                            shownProgress = scaled;
                        }
                    } else if (33 >= newProgress || newProgress > 50) {
                        shownProgress = (int) (newProgress * 1.1F);
                    } else {
                        shownProgress = newProgress;
                    }
                } else {
                    shownProgress = newProgress;
                }
                if (shownProgress > 100) {
                    shownProgress = 100;
                }
                // The shown progress never goes backwards
                if (activity.progressState.peakProgress > shownProgress) {
                    shownProgress = activity.progressState.peakProgress;
                } else {
                    activity.progressState.peakProgress = shownProgress;
                }
            }
            if (shownProgress >= 0) {
                activity.progressBar.setProgress(shownProgress);
                // A full bar schedules message 0 after 100 ms and marks the state finished, after
                // which the bar is no longer set visible.
                if (shownProgress >= 100) {
                    Message message = new Message();
                    message.what = 0;
                    activity.handler.sendMessageDelayed(message, 100L);
                    activity.progressState.markFinished();
                } else if (!activity.progressState.finished) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Needs the WebView still alive, since it reads its URL. When present, message.obj must be a
     * String array of description then URL; a wrong type or short array is swallowed, keeping the
     * WebView's URL.
     */
    static void buildErrorReport(NewsWebViewDetailActivity activity, Message message) {
        if (message != null) {
            WebErrorReport report = new WebErrorReport();
            report.news = activity.newsItem;
            report.url = activity.webView.getUrl();
            report.progress = activity.progressBar.getProgress();
            report.networkState = NetworkType.getNetworkName(NewsSdk.INSTAMCE.getContext());
            report.environment = new EnvironmentInfo().collect();
            report.errorCode = message.arg1;
            if (message.obj != null) {
                try {
                    // obj holds the error description and the failing url
                    String[] values = (String[]) message.obj;
                    report.description = values[0];
                    report.url = values[1];
                } catch (Exception e) {
                }
            }
            NewsSdk sdk = NewsSdk.INSTAMCE;
        }
    }

    /**
     * Works out how far down the page the bottom edge of the view has reached, as a percent of the
     * scaled content height. For example, 2000 px of content at scale 1.0, with a height of 800
     * and scrollY 200, gives 50. The deepest value is kept. Nothing is done once the value is 100
     * or more, or while the content height is 0.
     */
    final void updateScrollPercent() {
        if (this.scrollPercent < 100) {
            int contentHeight = this.webView.getContentHeight();
            float scale = this.webView.getScale();
            int height = this.webView.getHeight();
            int scrollY = this.webView.getScrollY();
            float scaledHeight = ((float) contentHeight) * scale;
            float visibleBottom = (float) (height + scrollY);
            if (scaledHeight != 0.0f) {
                int percent = (int) ((visibleBottom * 100.0f) / scaledHeight);
                // A page that reads as fully scrolled while load progress is under 80 counts only
                // as far as the progress. For example, progress 60 records 60 unless a higher
                // value is already stored.
                if (percent >= 100 && this.progressState.progress < 80) {
                    this.scrollPercent = Math.max(this.scrollPercent, this.progressState.progress);
                } else {
                    this.scrollPercent = Math.max(this.scrollPercent, percent);
                }
            }
        }
    }

    static int markPageLoaded(NewsWebViewDetailActivity activity) {
        activity.pageLoaded = 1;
        return 1;
    }

    @Override
    public final void closeActivity() {
        openExternalLink();
        super.closeActivity();
    }

    @Override
    public void onBackPressed() {
        // A back checker returning true consumes the press: the activity stays open and no
        // external intent starts.
        if (NewsSdk.INSTAMCE.getBackChecker() == null || !NewsSdk.INSTAMCE.getBackChecker().check()) {
            super.onBackPressed();
            openExternalLink();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(NewsResources.layout.activity_news_webview_detail);
        RelativeLayout headerBar = (RelativeLayout) findViewById(NewsResources.id.header_bar);

        if (NewsSdk.INSTAMCE.getThemeConfig() != null) {
            ThemeConfig theme = NewsSdk.INSTAMCE.getThemeConfig();

            // A background resource id takes precedence over a color, and color 0 counts as unset;
            // icons are replaced only for positive ids.
            if (theme.getBackgroundResId() > 0) {
                headerBar.setBackgroundResource(theme.getBackgroundResId());
            } else if (theme.getBackgroundColor() != 0) {
                headerBar.setBackgroundColor(theme.getBackgroundColor());
            }

            if (theme.getBackIconResId() > 0) {
                ((ImageView) findViewById(NewsResources.id.back_icon)).setBackgroundResource(theme.getBackIconResId());
            }
            if (theme.getShareIconResId() > 0) {
                ((ImageView) findViewById(NewsResources.id.share_icon)).setBackgroundResource(theme.getShareIconResId());
            }

        }

        this.progressBar = (ProgressBar) findViewById(NewsResources.id.progress_bar);
        this.webView = (WebView) findViewById(NewsResources.id.web_view);
        this.errView = (NewsDetailActivityErrView) findViewById(NewsResources.id.error_view);
        WebSettings settings = this.webView.getSettings();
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
                settings.setAllowFileAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= 11) {
                // Hides the on-screen zoom buttons while the pinch zoom enabled above stays on.
                settings.setDisplayZoomControls(false);
            }
        }
        this.webView.setWebViewClient(new WebViewDetailClient(this));

        this.webView.setWebChromeClient(new WebViewDetailChromeClient(this));
        findViewById(NewsResources.id.share_button).setOnClickListener(new WebViewDetailShareListener(this));

        findViewById(NewsResources.id.back_button).setOnClickListener(new WebViewDetailBackClickListener(this));
        this.webView.getViewTreeObserver().addOnScrollChangedListener(new WebViewDetailScrollListener(this));
        this.errView.setSecondaryListener(new WebViewDetailClickListener(this));
        this.errView.setRetryListener(new WebViewDetailRetryListener(this));

        Intent intent = getIntent();
        // With no intent, or with an item lacking an original URL, the activity finishes without
        // loading anything.
        if (intent == null) {
            finish();
        } else {
            try {
                this.scenario = (ONewsScenario) intent.getParcelableExtra(":scenario");
                this.newsItem = (NewsItem) intent.getSerializableExtra(":news");
                // sourceType defaults to 1, the same value startDetailActivity puts in.
                this.sourceType = intent.getIntExtra(":from", 1);
                if (this.newsItem != null && !TextUtils.isEmpty(this.newsItem.getOriginalUrl())) {
                    this.newsTitle = newsItem.getUrl();

                    // Clearing any earlier message 1 first leaves exactly one pending timeout,
                    // which fires after the SDK's detail timeout unless it is removed.
                    this.handler.removeMessages(1);
                    Message message = this.handler.obtainMessage(1);
                    this.handler.sendMessageDelayed(message, NewsSdk.INSTAMCE.getDetailTimeout());

                    webView.loadUrl(this.newsItem.getOriginalUrl());
                } else {
                    finish();
                }
            } catch (Exception e) {
                // A bad extra is printed and the activity stays open.
                e.printStackTrace();
            }
        }
        // The activity is registered even when finish() was called above; onDestroy removes it.
        NewsSdk.INSTAMCE.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewsSdk.INSTAMCE.removeActivity(this);
        // Dropping all pending messages keeps the timeout and full-bar messages from running after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        // A reader who never scrolled still gets one measurement here, while the WebView is still
        // alive.
        if (this.scrollPercent <= 0) {
            updateScrollPercent();
        }
        LocalServiceSdk.reportDetailPercent(NewsSdk.INSTAMCE.getContext(), newsItem, scenario, sourceType, this.scrollPercent, this.extraInfo, this.pageLoaded, this.extraFlag, this.tabId, this.source);

        if (webView != null) {
            try {
                // Detaching from the parent before destroy() keeps the view hierarchy from holding
                // a destroyed WebView.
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
    protected void onPause() {
        super.onPause();
        if (this.webView != null) {
            this.webView.onPause();
        }
        try {
            Class<?> webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("onPause", (Class[]) null);
            m.invoke(this.webView, (Object[]) null);
        } catch (Exception e) {
        }
        // Source 99 skips all reporting. Source 4 reports by index with extraInfo. Otherwise, if
        // tabId or source is empty, source 56 reports with tabId and the rest report by position;
        // the source report is used only when both are set.
        if (this.sourceType != 99) {
            if (this.visibilityTracker != null && this.newsItem != null && this.scenario != null) {
                if (this.sourceType == 4) {
                    NewsActions.reportCardByIndex(this.newsItem, this.visibilityTracker.getElapsedSeconds(), this.extraInfo);
                } else if (TextUtils.isEmpty(tabId) || TextUtils.isEmpty(source)) {
                    if (this.sourceType == 56)
                        NewsActions.reportCardActionForScenario(this.newsItem, this.scenario, this.visibilityTracker.getElapsedSeconds(), this.tabId);
                    else
                        NewsActions.reportCardPosition(this.newsItem, this.scenario, this.visibilityTracker.getElapsedSeconds());
                } else {
                    NewsActions.reportCardSourceForScenario(this.newsItem, this.scenario, this.visibilityTracker.getElapsedSeconds(), this.tabId, this.source);
                }

                // The tracker's seconds are added to the running total and the tracker is reset,
                // so each pause reports only the seconds since the last one.
                this.extraFlag += this.visibilityTracker.getElapsedSeconds();
                this.visibilityTracker.reset();
            }
            NewsSdk.INSTAMCE.getState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadPending = false;
        NewsSdk.INSTAMCE.getState();

        if (this.webView != null) {
            this.webView.onResume();
        }

    }

}
