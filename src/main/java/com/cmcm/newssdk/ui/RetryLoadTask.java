/*
 * Runnable that, when run, makes the detail activity refresh its content by passing false to
 * refreshContent.
 */
package com.cmcm.newssdk.ui;

final class RetryLoadTask implements Runnable {
    final NewsOnePageDetailActivity activity;

    RetryLoadTask(NewsOnePageDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.refreshContent(false);
    }
}
