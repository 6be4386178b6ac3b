package com.cmcm.newssdk.ui.view.detailnativeview;

final class ShowProgressTask implements Runnable {
    final DetailNativeView view;

    ShowProgressTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        // Marks the page view as loaded.
        this.view.webViewHelper.showNewDiv(true);
    }
}
