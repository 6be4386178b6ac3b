package com.cmcm.newssdk.ui.view.detailnativeview;

final class ShowLoadedTask implements Runnable {
    final DetailNativeView view;

    ShowLoadedTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        // Runs only once related items are pending; a null list leaves the related section hidden.
        if (this.view.pendingRelatedItems != null) {
            this.view.prepareRelatedView();
            DetailNativeView.renderRelated(this.view, this.view.pendingRelatedItems);
            this.view.relatedView.setVisibility(0);
        }
    }
}
