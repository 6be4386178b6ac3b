/*
 * Runs on the handler thread after ContextUtils.init. It registers a broadcast receiver for the
 * actions that flags do not suppress, then starts a Monitor and publishes it as the store.
 */
package com.cmcm.c.a.common;

import android.content.IntentFilter;

import com.cmcm.report.api.monitor.Monitor;

final class StartupTask implements Runnable {
    @Override
    public final void run() {
        // Flags 2 and 4 each suppress one of the broadcast actions.
        if ((ContextUtils.flags & 6) != 6) {
            // With flags 2, the filter holds only the cloud config action; with flags 6, no
            // receiver is registered.
            IntentFilter filter = new IntentFilter();
            if ((ContextUtils.flags & 2) == 0)
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if ((ContextUtils.flags & 4) == 0)
                filter.addAction("com.cmplay.activesdk.cloud_cfg.update");
            ContextUtils.receiver = new ChangeReceiver((byte) 0);
            ContextUtils.register(ContextUtils.receiver, filter);
        }
        Monitor monitor = new Monitor();
        monitor.start();
        ContextUtils.store = monitor;
        if (BuildFlags.DEBUG)
            Logger.logWithTag(ContextUtils.TAG, "WORKING");
        // Set last, so onResume and onPause only post work once the receiver and monitor are in
        // place.
        ContextUtils.setReady();
    }
}
