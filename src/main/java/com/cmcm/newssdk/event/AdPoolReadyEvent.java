/*
 * Event holding a one-way flag for whether the ad pool has an ad. The flag starts false, and
 * markAdInPool can only set it to true.
 */
package com.cmcm.newssdk.event;

import com.cmcm.newssdk.onews.event.Event;

public class AdPoolReadyEvent extends Event {

    private boolean hasAdInPool = false;

    public final boolean hasAd() {
        return hasAdInPool;
    }

    public final void markAdInPool() {
        this.hasAdInPool = true;
    }

    @Override
    public String toString() {
        return "EventAdPoolReady "
                + " has Ad in pool ? "
                + hasAdInPool;
    }
}
