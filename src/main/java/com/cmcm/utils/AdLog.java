package com.cmcm.utils;

import android.util.Log;

import com.cmcm.adsdk.AdSdk;

/** Debug log of the ad SDK, written once AdSdk.enableDebug has run. */
public final class AdLog {
    public static void log(String tag, String msg) {
        // The flag is read on every call, so turning debug on later takes effect at once.
        if (AdSdk.debug) {
            Log.d(tag, msg);
        }
    }
}
