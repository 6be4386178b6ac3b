/*
 * WebView for an article detail page that keeps the NewsItem it shows and reports vertical
 * movement to a ScrollListener. onScrollChanged turns offset changes into onScrollUp or
 * onScrollDown calls using run counters and an anchor offset, and onTouchEvent also calls
 * onScrollUp when a finger lifts after a downward drag. getBody, getNewsUrl, getShareText and
 * hasTitleOnly read the item without a null check, so setNewsItem must come first. Every touch is
 * also passed to a gesture detector built on DetailGestureListener.
 */
package com.cmcm.newssdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cmcm.newssdk.onews.model.NewsItem;

public class DetailWebview extends WebView {

    private String tag = "DetailWebview";

    private boolean loaded;

    private int scrollDownCount = 0;
    private int scrollUpCount = 0;
    private int lastScrollY = 0;

    public final void setNewsItem(NewsItem item) {
        this.newsItem = item;
    }

    public final void setScrollListener(ScrollListener scrollListener2) {
        this.scrollListener = scrollListener2;
    }

    private ScrollListener scrollListener;

    private NewsItem newsItem;

    private float touchDownY = 0;

    public Long dataTimestamp;
    private Context context;

    float screenWidth = 0;

    public DetailWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        state = movingNone;
        pendingAction = 0;
        lastAction = 0;

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // The screen width in pixels is read once, at construction.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.setHorizontalScrollBarEnabled(false);
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new top offset, so t < oldt means the view moved back toward the top.
        if (t < oldt) {
            scrollUpCount++;
            scrollDownCount = 0;
            // The first event of a run only sets the anchor; later events measure total travel
            // from it, and firing resets the count so the next event sets a new anchor.
            if (scrollUpCount < 2) {
                lastScrollY = t;
            } else {
                int yPos = lastScrollY - t;
                if (yPos > 10) {
                    // The listener is called here without a null check, so it must be set before
                    // the view scrolls.
                    scrollListener.onScrollUp();
                    scrollUpCount = 0;
                }
            }
        } else {
            // An unchanged offset (t == oldt) also lands here and counts as downward movement.
            scrollUpCount = 0;
            scrollDownCount++;
            if (scrollDownCount < 2) {
                lastScrollY = t;
            } else {
                int yPos = t - lastScrollY;
                // Downward needs more than 120 px from the anchor, upward more than 10; e.g.
                // anchor 300 and t 421 gives 121, which fires onScrollDown.
                if (yPos > 120) {
                    scrollListener.onScrollDown();
                    scrollDownCount = 0;
                }
            }

        }

    }

    private boolean interceptEnabled = true;

    public final void setInterceptEnabled(boolean interceptEnabled2) {
        interceptEnabled = interceptEnabled2;
    }

    public final boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float yDistance = 0;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        }

        // 手指抬起时，若下拉距离超过 100，则通知监听器
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                yDistance = event.getY() - touchDownY;

                // A finger that ends lower than it started, e.g. down at 200 and up at 350 giving
                // 150, is reported as onScrollUp, the same call an upward scroll makes.
                if (yDistance > 100 && null != scrollListener) {
                    scrollListener.onScrollUp();
                }
                break;
        }

        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * WebView 手势监听
     */

    private GestureDetector.OnGestureListener gestureListener = new DetailGestureListener(this);

    final int movingNone = 0;
    final int movingRight = 1;
    final int movingLeft = -1;

    int state;
    private int pendingAction;
    private int lastAction;

    private GestureDetector gestureDetector;

    public final String getBody() {
        return newsItem.getBody();
    }

    public final void setLoaded(boolean loaded2) {
        this.loaded = loaded2;
    }

    public final String getNewsUrl() {
        return newsItem.getUrl();
    }

    public final String getShareText() {
        return newsItem.getTitle() + " " + (TextUtils.isEmpty(newsItem.getOriginalUrl()) ? newsItem.getUrl() : newsItem.getOriginalUrl());
    }

    public final String getArticleId() {

        return newsItem == null ? null : newsItem.getOriginalUrl();
    }

    public final NewsItem getNewsItem() {
        return newsItem;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    public final boolean hasTitleOnly() {
        return newsItem.getBody() != null && !"".equals(newsItem.getBody())
                && newsItem.getBodyImagesList() == null;
    }

    public interface ScrollListener {
        public void onScrollUp();

        public void onScrollDown();
    }
}
