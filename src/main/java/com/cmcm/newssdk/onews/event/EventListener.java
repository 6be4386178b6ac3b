/*
 * Callback for posted events; in the shown code onEvent is called only from EventHandler, on the
 * event manager's worker thread.
 */
package com.cmcm.newssdk.onews.event;

public interface EventListener
{

    public abstract void onEvent(Event event);
}
