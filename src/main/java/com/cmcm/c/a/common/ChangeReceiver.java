package com.cmcm.c.a.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.upload.ReportDispatcher;

/** Sends what is waiting once the network is back, and reads the cloud config again when it changes. */
final class ChangeReceiver extends BroadcastReceiver {
    ChangeReceiver(byte unused) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked first. A config update never causes a flush, and any other
        // broadcast flushes only while the network is available.
        if ("com.cmplay.activesdk.cloud_cfg.update".equals(intent.getAction())) {
            ContextUtils.config.refresh();
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            ReportDispatcher.getInstance().flush();
        }
    }
}
