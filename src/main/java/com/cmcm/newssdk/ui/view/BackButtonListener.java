/*
 * Click handler for the detail header's back button that steps back through the overlay view
 * stack. With more than one overlay view it pops the top one and makes the new top the container's
 * current detail view. With one or none it clears the stack, detaches the overlay and drops the
 * detail view reference.
 */
package com.cmcm.newssdk.ui.view;

import android.view.View;

import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

final class BackButtonListener implements View.OnClickListener {
    final NewsDetailContainer owner;

    BackButtonListener(NewsDetailContainer container) {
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
