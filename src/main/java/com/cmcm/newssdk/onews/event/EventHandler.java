/*
 * Runs on the manager's worker looper and passes each tagged event message to every listener in
 * the manager's shared collection.
 */
package com.cmcm.newssdk.onews.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;

final class EventHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        boolean flag;
        // Messages with another what code, a null obj or an obj that is not an Event are ignored.
        if (message.what == 20140508 && message.obj != null && (message.obj instanceof Event))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if (flag)
        {
            // Listeners are called in the collection's order, newest first for the LIFO queue; an
            // exception thrown by one listener stops delivery to the rest.
            for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ((EventListener)iterator.next()).onEvent((Event)message.obj));
        }
    }

    EventHandler(EventManager eventmanager, Looper looper)
    {
        super(looper);
        owner = eventmanager;
    }

    final EventManager owner;
}
