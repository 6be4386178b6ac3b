/*
 * Static lookups for the channel string, the Android ID and whether a package is enabled. Each
 * lookup returns an empty string or false instead of passing errors to the caller.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;

public final class DeviceUtils {
    public static String getChannel() {
        String channel = NewsSdk.INSTAMCE.getLocale();
        // A null or empty locale becomes "", so this never returns null.
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static String getAndroidId(Context context) {
        String android_id = "";
        try {
            // Reads the ANDROID_ID key through Settings.System. Any exception leaves the empty
            // default.
            android_id = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return android_id;
    }

    public static boolean isPackageEnabled(Context appContext, String packageName){
        // Stays false when the context is null, when the package is not found, or when its info
        // lacks applicationInfo.
        boolean ret = false;
        if(appContext != null) {
            try {
                PackageInfo pkgInfo = appContext.getPackageManager().getPackageInfo(packageName,
                        256);
                if(pkgInfo != null && pkgInfo.applicationInfo != null){
                    ret = pkgInfo.applicationInfo.enabled;
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return ret;
    }

}
