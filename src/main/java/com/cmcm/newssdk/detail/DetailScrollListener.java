/*
 * Scroll listener for the detail web view that reports direction changes to TaskDispatcher, using
 * index 1 for scrolling down and index 2 for scrolling up.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.ui.DetailWebview;

final class DetailScrollListener implements DetailWebview.ScrollListener {
    final NewsWebViewFragment fragment;

    DetailScrollListener(NewsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollDown() {
        // webState makes a report fire only when the direction changes. After the first downward
        // report, further downward scrolls send nothing until an upward scroll resets the state.
        if (fragment.STATE_READY != fragment.webState) {
            TaskDispatcher.setIndex(1);
            fragment.webState = fragment.STATE_READY;
        }

    }

    @Override
    public final void onScrollUp() {
        if (fragment.STATE_UNSET != fragment.webState) {
            TaskDispatcher.setIndex(2);
            fragment.webState = fragment.STATE_UNSET;
        }
    }
}
