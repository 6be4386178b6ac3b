/*
 * Scrolls the fragment's scroll view to its top-left corner when run.
 */
package com.cmcm.newssdk.detail;

final class ScrollToTopRunnable implements Runnable {
    final NewsDetailFragment fragment;

    ScrollToTopRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollView.scrollTo(0, 0);
    }
}
