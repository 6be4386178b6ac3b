/*
 * Event holding a night-mode flag that stays false until setNightMode is called. toString reports
 * the flag, and this class has no getter for it.
 */
package com.cmcm.newssdk.event;

import com.cmcm.newssdk.onews.event.Event;

public final class NightModeChangedEvent extends Event {

    private boolean nightMode = false;

    public final void setNightMode(final boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public final String toString() {
        return "EventNightModeChanged "
                + " is night mode " + nightMode;
    }
}
