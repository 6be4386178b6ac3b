/*
 * Hands the binder delivered by a service binding to one waiting thread: onServiceConnected queues
 * it, and takeBinder blocks until it arrives.
 */
package com.cmcm.utils.adid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdServiceConnection implements ServiceConnection {
    boolean consumed;
    private final BlockingQueue<IBinder> binderQueue;

    public AdServiceConnection() {
        this.consumed = false;
        this.binderQueue = new LinkedBlockingQueue<>();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // If the callback thread is interrupted here, the binder is dropped and takeBinder
            // keeps waiting.
            this.binderQueue.put(iBinder);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    /**
     * Single use, so a second call throws IllegalStateException; it blocks indefinitely if the
     * service never connects.
     */
    public final IBinder takeBinder() throws InterruptedException {
        if (this.consumed) {
            throw new IllegalStateException();
        }
        this.consumed = true;
        return (IBinder) this.binderQueue.take();
    }
}
