/*
 * Runnable that shows the given title as a tip on the one-page detail activity when it runs.
 */
package com.cmcm.newssdk.ui;

final class OnePageTitleRunnable implements Runnable {
    final NewsOnePageDetailActivity activity;
    final String title;

    OnePageTitleRunnable(NewsOnePageDetailActivity newsOnePageDetailActivity, String title2) {
        activity = newsOnePageDetailActivity;
        title = title2;
    }

    @Override
    public final void run() {
        activity.showTip(title);
    }
}
