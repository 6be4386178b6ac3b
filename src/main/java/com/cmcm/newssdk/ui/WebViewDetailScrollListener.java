/*
 * Scroll-change listener that asks the activity to update its scroll percentage each time the view
 * tree it is registered on reports a scroll change.
 */
package com.cmcm.newssdk.ui;

import android.view.ViewTreeObserver;

final class WebViewDetailScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final NewsWebViewDetailActivity activity;

    WebViewDetailScrollListener(NewsWebViewDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onScrollChanged() {
        activity.updateScrollPercent();
    }
}
