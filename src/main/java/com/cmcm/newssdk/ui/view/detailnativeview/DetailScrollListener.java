/*
 * Forwards every scroll change in the WebView's view tree to updateProgress, so the read
 * percentage keeps up.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.ViewTreeObserver;

final class DetailScrollListener
        implements ViewTreeObserver.OnScrollChangedListener {
    final DetailPageView owner;

    DetailScrollListener(DetailPageView owner) {
        this.owner = owner;
    }

    public final void onScrollChanged() {
        owner.updateProgress();
    }
}
