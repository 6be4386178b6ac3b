/*
 * Runnable that, when relatedItems is non-null, clears the related section, renders the items
 * again and makes mRelatedContainer visible; a null list changes nothing.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

final class ShowLoadedTask implements Runnable {
    final DetailNativeView view;

    ShowLoadedTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        if (this.view.relatedItems != null) {
            this.view.clearRelated();
            DetailNativeView.showRelated(this.view, this.view.relatedItems);
            this.view.mRelatedContainer.setVisibility(View.VISIBLE);
        }
    }
}
