package com.cmcm.newssdk.ui.view.detailnativeview;

/**
 * Posted task that forwards to the static refresh on the owning view.
 */
final class RefreshTask implements Runnable {
    final DetailNativeView view;

    RefreshTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        this.view.loadContent(this.view.newsItem);
    }
}
