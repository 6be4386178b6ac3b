/*
 * Process-wide event bus: each event is wrapped in a tagged Message and sent to a handler bound to
 * a dedicated HandlerThread, whose EventHandler hands it to the registered listeners on that
 * worker thread. Registration and posting can come from any thread, and delayed posts wait in the
 * same queue.
 */
package com.cmcm.newssdk.onews.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingDeque;

public class EventManager
{

    private EventManager()
    {
        // asLifoQueue makes add push at the head, so listeners run newest first; the deque's
        // weakly consistent iterator tolerates add and remove during dispatch.
        listeners = Collections.asLifoQueue(new LinkedBlockingDeque<EventListener>());
        initThread();
    }

    public static EventManager getInstance()
    {
        if (instance == null)
        {
            synchronized (EventManager.class)
            {
                if (instance == null)
                {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    private synchronized void initThread()
    {
        // Starts the worker only once; getLooper blocks until the thread's looper exists.
        if (handler == null || workerThread == null)
        {
            workerThread = new HandlerThread("ONewsEventManager", 5);
            workerThread.start();
            handler = new EventHandler(this, workerThread.getLooper());
        }
    }

    public final void addListener(EventListener eventlistener)
    {
        // The contains check skips duplicates, so a listener added twice is notified once.
        if (!listeners.contains(eventlistener))
        {
            listeners.add(eventlistener);
        }
    }

    public final void post(Event event)
    {
        Message message = Message.obtain();
        // Must match the tag EventHandler checks, or the message is dropped.
        message.what = 20140508;
        message.obj = event;
        handler.sendMessage(message);
    }

    public final void postDelayed(Event event, long l)
    {
        Message message = Message.obtain();
        message.what = 20140508;
        message.obj = event;
        // The delay is in milliseconds.
        handler.sendMessageDelayed(message, l);
    }

    public final void removeListener(EventListener eventlistener)
    {
        try
        {
            listeners.remove(eventlistener);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private static EventManager instance = null;
    Handler handler;
    Collection<EventListener> listeners;
    HandlerThread workerThread;
}
