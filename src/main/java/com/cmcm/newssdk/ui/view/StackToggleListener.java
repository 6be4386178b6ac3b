/*
 * Secondary action of the detail error view. It steps back one overlay view when more than one is
 * stacked and makes the new top the current detail view. Otherwise it clears the stack, detaches
 * the overlay and clears the detail view. Unlike onKeyDown it does not reset the manager.
 */
package com.cmcm.newssdk.ui.view;

import android.view.View;

import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

final class StackToggleListener implements View.OnClickListener {
    final NewsDetailContainer owner;

    StackToggleListener(NewsDetailContainer container) {
        this.owner = container;
    }

    @Override
    public final void onClick(View v) {
        if (1 < OverlayViewManager.getInstance(this.owner.context).getViewCount()) {
            OverlayViewManager.getInstance(this.owner.context).popView();
            this.owner.detailView = (NewsDetailNativeBaseView) OverlayViewManager.getInstance(this.owner.context)
                    .peekView();

        } else {
            OverlayViewManager.getInstance(this.owner.context).clearViews();
            OverlayViewManager.getInstance(this.owner.context).detach();
            this.owner.detailView = null;

        }
    }
}
