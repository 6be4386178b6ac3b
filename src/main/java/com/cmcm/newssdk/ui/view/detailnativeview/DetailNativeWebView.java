/*
 * Wrapper that shows an article's original URL in a separate page view. On its first resume it
 * waits 500 ms, and then StartNativeViewTask pushes a DetailPageView onto the overlay stack. On a
 * later resume it takes itself off the stack. Pausing reports the reading time through one of four
 * NewsActions calls, chosen by source type and tags. Destroying reports how far the page view had
 * loaded.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.ui.view.NewsDetailContainer;

public final class DetailNativeWebView extends NewsDetailNativeBaseView {
    /**
     * Passed as the extra argument to both the pause report and the destroy report.
     */
    private String extra = "";
    protected boolean autoLoad = true;
    protected String sourceTag;
    private String referrer;
    /**
     * Set by StartNativeViewTask; it is null before that task runs and again after onDestroy.
     */
    DetailPageView pageView;
    /**
     * False until the first onResume; after that, a resume closes this view instead of opening
     * another page.
     */
    private boolean started;

    public DetailNativeWebView(Context context, NewsItem newsItem, ONewsScenario oNewsScenario, int sourceType, String sourceTag, String referrer) {
        super(context);
        super.setScenario(oNewsScenario);
        this.sourceType = sourceType;
        this.newsItem = newsItem;
        this.scenario = oNewsScenario;
        this.sourceTag = sourceTag;
        this.referrer = referrer;
        new StringBuilder("DetailWebView mONews=").append(this.newsItem);
        Logger.debug();
        // initView only logs the original url; the page view is built later, after onResume.
        initView(context);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void initView(Context context) {
        new StringBuilder("openBrowser, Url = ").append(this.newsItem.getOriginalUrl());
        Logger.verbose();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The load percentage is reported only if the delayed start task created a page view
        // before destruction.
        if (this.pageView != null) {
            LocalServiceSdk.reportDetailPercent(NewsSdk.INSTAMCE.getContext(), this.newsItem, this.scenario, this.sourceType, this.pageView.getProgress(), this.extra, 0, NewsDetailContainer.getTotalDisplayTime(), this.sourceTag, this.referrer);
        }
        this.pageView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        new StringBuilder("DetailWebView mONews=").append(this.newsItem);
        Logger.debug();
        // Back from the page view resumes this wrapper: it leaves too instead of reopening the page.
        if (this.started) {
            OverlayViewManager manager = OverlayViewManager.getInstance(this.context);
            // With more than one overlay view, only the top view is popped; otherwise the whole
            // overlay is detached.
            if (1 < manager.getViewCount()) {
                manager.popView();
            } else {
                manager.detach();
            }
            return;
        }
        this.started = true;
        // Because the started flag is set above, this branch runs at most once per instance.
        postDelayed(new StartNativeViewTask(this), 500);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The checks run in order: type 4 comes first, then both tags non-empty, then type 56,
        // then a positional report. For example, type 56 with both tags set uses the source
        // report.
        if (this.sourceType == 4) {
            NewsActions.reportCardByIndex(this.newsItem, this.reporter.getElapsedSeconds(), this.extra);
        } else if (!TextUtils.isEmpty(this.sourceTag) && !TextUtils.isEmpty(this.referrer)) {
            NewsActions.reportCardSourceForScenario(this.newsItem, this.scenario, this.reporter.getElapsedSeconds(), this.sourceTag, this.referrer);
        } else if (this.sourceType == 56) {
            NewsActions.reportCardActionForScenario(this.newsItem, this.scenario, this.reporter.getElapsedSeconds(), this.sourceTag);
        } else {
            NewsActions.reportCardPosition(this.newsItem, this.scenario, this.reporter.getElapsedSeconds());
        }
    }
}
