/*
 * Carries an event posted by the detail container's onEvent and, when run from the view's queue,
 * passes it to dispatchEvent.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.onews.event.Event;

final class ReceiveEventRunnable implements Runnable {
    final NewsDetailContainer owner;
    final Event event;

    ReceiveEventRunnable(NewsDetailContainer container, Event eventParam) {
        this.owner = container;
        this.event = eventParam;
    }

    @Override
    public final void run() {
        this.owner.dispatchEvent(this.event);
    }
}
