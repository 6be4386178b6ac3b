/*
 * Runs on the UI thread after NewsPagerFragment.onEvent posts it, and hands the stored event to
 * the fragment's dispatchEvent.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.onews.event.Event;

final class UiUpdateRunnable implements Runnable {
    final Event event;
    final NewsPagerFragment fragment;
    UiUpdateRunnable(NewsPagerFragment f, Event e){
        fragment = f;
        event = e;
    }
    public final void run() {
        fragment.dispatchEvent(event);
    }
}
