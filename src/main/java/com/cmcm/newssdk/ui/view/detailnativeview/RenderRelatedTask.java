/*
 * Runnable posted by the related-list callback that renders the view's current relatedItems
 * through DetailNativeView.showRelated.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

final class RenderRelatedTask implements Runnable {
    final DetailNativeView view;

    RenderRelatedTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        DetailNativeView.showRelated(this.view, this.view.relatedItems);
    }
}
