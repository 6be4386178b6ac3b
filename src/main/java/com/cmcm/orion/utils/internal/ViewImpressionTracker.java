/*
 * Schedules visibility checks of a weakly held view on a main-thread Handler. The scheduled flag,
 * guarded by the instance lock, keeps at most one check pending; startTracking adds one unless
 * paused or suspended, and stopTracking removes it.
 */
package com.cmcm.orion.utils.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cmcm.orion.picks.internal.config.AdConfig;

import java.lang.ref.WeakReference;

public final class ViewImpressionTracker {
    private boolean paused;
    private boolean scheduled;
    private boolean suspended;
    private WeakReference<View> viewRef;
    public Handler handler;
    private Runnable checkRunnable;

    /** Checks the view every AdConfig interval until it is shown, then runs onShown once. */
    public ViewImpressionTracker(View view, final Runnable onShown) {
        this.viewRef = new WeakReference<View>(view);
        this.handler = new Handler(Looper.getMainLooper());
        this.checkRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ViewImpressionTracker.this) {
                    // Cleared first so the startTracking call below can schedule the next check.
                    scheduled = false;
                }
                View v = viewRef.get();
                // A collected view stops tracking, and once the callback runs no further check is
                // scheduled here.
                if (v != null && v.isShown()) {
                    onShown.run();
                } else if (v != null) {
                    startTracking();
                }
            }
        };
    }

    private synchronized void schedule() {
        if(this.viewRef != null && !this.scheduled) {
            this.scheduled = true;
            // Runs checkRunnable after AdConfig.getInterval() milliseconds on the main looper.
            this.handler.postDelayed(this.checkRunnable, AdConfig.getInterval());
        }

        return;
    }

    private synchronized void unschedule() {
        if(this.viewRef != null && this.scheduled) {
            this.handler.removeCallbacks(this.checkRunnable);
            this.scheduled = false;
        }

        return;
    }

    public final void startTracking() {
        if(this.viewRef != null && !this.suspended && !this.paused) {
            this.schedule();
        }

        return;
    }

    public final void stopTracking() {
        if(this.viewRef != null) {
            this.unschedule();
        }

        return;
    }
}
