/*
 * Scroll listener for a WebDetailView that tracks direction in scrollState (1 for down, -1 for up)
 * and notifies TaskDispatcher only on a change, using index 1 for down and 2 for up.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.ui.DetailWebview;

final class ScrollStateCallback implements DetailWebview.ScrollListener {
    final WebDetailView view;

    ScrollStateCallback(WebDetailView webDetailView) {
        this.view = webDetailView;
    }

    @Override
    public final void onScrollDown() {
        // Repeated scroll-down events leave the state at 1 and report nothing further.
        if (1 != this.view.scrollState) {
            TaskDispatcher.setIndex(1);
            this.view.scrollState = 1;
        }
    }

    @Override
    public final void onScrollUp() {
        if (-1 != this.view.scrollState) {
            TaskDispatcher.setIndex(2);
            this.view.scrollState = -1;
        }
    }
}
