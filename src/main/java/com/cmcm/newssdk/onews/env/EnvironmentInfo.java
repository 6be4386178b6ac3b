package com.cmcm.newssdk.onews.env;

import android.os.Build;

/**
 * The device environment an error report carries: brand, model and Android version.
 */
public class EnvironmentInfo {
    public String collect() {
        // Joined by single spaces: brand, model, the word Android, then the release.
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
