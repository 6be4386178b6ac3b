/*
 * Queries the PackageManager about installed packages, turning a null context, a missing manager
 * or any thrown exception into a plain negative result.
 */
package com.cmcm.c.a.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageUtils {

    public static boolean hasPackage(Context context, String packageName) {
        boolean result = false;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    // Only the absence of an exception matters here; a missing package throws
                    // NameNotFoundException, which leaves result false.
                    pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static PackageInfo getPackageInfo2(Context context,
            String packageName) {
        // Stays null for a null context, a null manager or a package that cannot be found.
        PackageInfo result = null;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    result = pm.getPackageInfo(packageName, 0);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

}
