/*
 * Switches the SDK's debug mode from a broadcast. The cloud config update action turns debug on,
 * reads three entries of the external_css_nrpromotion section and logs the config after each read;
 * any other action turns debug off. Each getInstance call is made with the SDK's context before
 * the next static call, and its result is discarded, as are the getValue results.
 */
package com.cmcm.newssdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.NewsSdkManager;
import com.cmcm.newssdk.onews.data.Logger;

public class CloudConfigReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cmplay.activesdk.cloud_cfg.update".equals(intent.getAction())) {
            NewsSdkManager.getInstance(NewsSdk.INSTAMCE.getContext());
            NewsSdkManager.setDebugMode(true);
            NewsSdkManager.getInstance(NewsSdk.INSTAMCE.getContext());
            NewsSdkManager.getValue("external_css_nrpromotion", "nrnative_listpage");
            Logger.logConfig();
            NewsSdkManager.getInstance(NewsSdk.INSTAMCE.getContext());
            NewsSdkManager.getValue("external_css_nrpromotion", "nrdeeplink_listpage");
            Logger.logConfig();
            NewsSdkManager.getInstance(NewsSdk.INSTAMCE.getContext());
            NewsSdkManager.getValue("external_css_nrpromotion", "nrdeeplink_detailedpage");
            Logger.logConfig();
            return;
        }
        NewsSdkManager.getInstance(NewsSdk.INSTAMCE.getContext());
        NewsSdkManager.setDebugMode(false);
    }
}
