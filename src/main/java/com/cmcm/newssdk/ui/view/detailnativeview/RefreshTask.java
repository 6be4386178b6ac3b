package com.cmcm.newssdk.ui.view.detailnativeview;

/**
 * Posted once the detail is loaded: hands the body to the page, as the fragment's DetailShowRunnable does.
 */
final class RefreshTask implements Runnable {
    final DetailNativeView view;

    RefreshTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        this.view.webViewHelper.setArticleHtml(this.view.contentId);
        this.view.webViewHelper.addImageClickListener2();
    }
}
