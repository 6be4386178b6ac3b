package com.cmcm.newssdk.detail;

final class PagerEnableRunnable implements Runnable {
    final NewsDetailFragment fragment;

    PagerEnableRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Marks the web view helper as ready once this task runs on the handler.
        fragment.webViewHelper.showNewDiv(true);
    }
}
