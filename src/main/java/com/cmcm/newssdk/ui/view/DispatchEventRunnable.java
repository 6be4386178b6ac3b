/*
 * Wraps an event so it can be posted and handed later to the list view's dispatchEvent, on
 * whichever thread runs the runnable.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.event.Event;

final class DispatchEventRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;
    final Event event;

    DispatchEventRunnable(NewsPulltoRefreshListView listViewParam, Event eventParam) {
        listView = listViewParam;
        event = eventParam;
    }

    @Override
    public final void run() {
        listView.dispatchEvent(event);
    }

}
