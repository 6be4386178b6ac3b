/*
 * Base of every posted event, holding the timestamps behind the timing text and a priority
 * subclasses can read.
 */
package com.cmcm.newssdk.onews.event;

public class Event
{

    public Event()
    {
        createdTime = 0L;
        queuedTime = 0L;
        finishedTime = 0L;
        priority = 0;
    }

    public final void post()
    {
        // Stamped just before queueing; handing an event to EventManager.post directly leaves
        // createdTime at 0.
        createdTime = System.currentTimeMillis();
        EventManager.getInstance().post(this);
    }

    @Override
    public String toString()
    {
        // Each figure is a difference of two timestamps, e.g. created 1000, queued 1004, finished
        // 1010 gives life 10, in queue 4, work 6.
        return String.format("(:LIFE-TIME %d :IN-QUEUE %d :WORK-TIME %d)", new Object[] {
            Long.valueOf(finishedTime - createdTime), Long.valueOf(queuedTime - createdTime), Long.valueOf(finishedTime - queuedTime)
        });
    }

    protected long createdTime;
    protected long finishedTime;
    protected int priority;
    protected long queuedTime;
}
