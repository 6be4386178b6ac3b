/*
 * Scrolls the fragment's scroll view to scrollPosition, with x fixed at 0, using the value read
 * when the task runs.
 */
package com.cmcm.newssdk.detail;

final class ScrollToRunnable implements Runnable {
    final NewsDetailFragment fragment;


    ScrollToRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.scrollView.scrollTo(0, fragment.scrollPosition);
    }
}
