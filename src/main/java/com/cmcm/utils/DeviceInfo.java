package com.cmcm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cmcm.core.CoreConfig;

/** Device facts for the ad reports, mostly from the news SDK's DeviceInfo. */
public final class DeviceInfo {
    public static String getLocale(Context context) {
        return com.cmcm.newssdk.onews.util.DeviceInfo.getLocale(context);
    }

    public static String getAndroidId() {
        return com.cmcm.newssdk.onews.util.DeviceInfo.getAndroidId(CoreConfig.getContext());
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getMcc(Context context) {
        return com.cmcm.newssdk.onews.util.DeviceInfo.getNetworkMcc(context);
    }

    public static String getMnc(Context context) {
        return com.cmcm.newssdk.onews.util.DeviceInfo.getNetworkMnc(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
