/*
 * Registers one process-wide broadcast receiver that copies app installs and removals into
 * PackageInfoCache: an install adds the package's info and a removal drops it.
 */
package com.cmcm.orion.utils.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Keeps PackageInfoCache in step with the apps installed and removed. */
public final class ReceiverUtils {
    private static BroadcastReceiver receiver;

    public static synchronized void register(Context context) {
        // Only the first call registers. Later calls return at once, even with a different
        // context, so the receiver stays on the first context.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The intent data is a package: URI, so the scheme-specific part of
                // package:com.example.app is com.example.app.
                String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                if (pkg == null) {
                    return;
                }
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    PackageInfoCache.getInstance().addPackage(pkg, ctx);
                } else {
                    PackageInfoCache.getInstance().removePackage(pkg);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter matches them only with this
        // scheme added.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
}
