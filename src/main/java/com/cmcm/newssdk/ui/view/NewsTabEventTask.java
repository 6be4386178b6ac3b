/*
 * Runnable that hands its one captured event to the tab view's handleEvent when run, so delivery
 * can be posted and run later.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.event.Event;

final class NewsTabEventTask implements Runnable {
    final Event event;
    final NewsTabView view;

    NewsTabEventTask(NewsTabView view, Event event) {
        this.view = view;
        this.event = event;
    }

    @Override
    public final void run() {
        view.handleEvent(event);
    }
}
