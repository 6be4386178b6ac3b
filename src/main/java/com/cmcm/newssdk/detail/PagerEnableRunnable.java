package com.cmcm.newssdk.detail;

final class PagerEnableRunnable implements Runnable {
    final NewsDetailFragment fragment;

    PagerEnableRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Shows the article in the page once this task runs on the handler.
        fragment.webViewHelper.showNewDiv(true);
    }
}
