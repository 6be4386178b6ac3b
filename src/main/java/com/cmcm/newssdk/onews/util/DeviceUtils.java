package com.cmcm.newssdk.onews.util;

import android.content.Context;

import com.cmcm.newssdk.onews.network.NetworkType;

public final class DeviceUtils {
    /**
     * The network type name, such as "wifi" or "4G".
     */
    public static String getNetworkState(Context context) {
        return NetworkType.getNetworkName(context);
    }
}
