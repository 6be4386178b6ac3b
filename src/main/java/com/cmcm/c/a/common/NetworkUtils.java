package com.cmcm.c.a.common;

import android.content.Context;

public final class NetworkUtils {
    public static boolean isConnected(Context context) {
        return com.cmcm.newssdk.onews.util.NetworkUtils.isNetworkAvailable(context);
    }
}
