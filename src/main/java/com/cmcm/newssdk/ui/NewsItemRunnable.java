/*
 * Runnable that hands the stored event to the activity's logReceivedMessage when run, on whatever
 * thread runs it.
 */
package com.cmcm.newssdk.ui;

import com.cmcm.newssdk.onews.event.Event;

final class NewsItemRunnable implements Runnable {
    final NewsBaseActivity activity;
    final Event item;

    NewsItemRunnable(NewsBaseActivity activity, Event item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        activity.logReceivedMessage(item);
    }
}
