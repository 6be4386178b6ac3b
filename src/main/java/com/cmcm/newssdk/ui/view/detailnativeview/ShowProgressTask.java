/*
 * Runnable that calls showNewDiv(true) on the detail view's web view helper when it runs.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

final class ShowProgressTask implements Runnable {
    final DetailNativeView view;

    ShowProgressTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        // Shows the article in the page.
        this.view.webViewHelper.showNewDiv(true);
    }
}
