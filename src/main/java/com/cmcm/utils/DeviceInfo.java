package com.cmcm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Device facts for the ad reports that the news SDK's DeviceInfo does not give. */
public final class DeviceInfo {
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels for the current orientation, e.g. "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
