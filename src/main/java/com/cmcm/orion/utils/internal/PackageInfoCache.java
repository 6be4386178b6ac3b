/*
 * Keeps a process-wide list of installed package records, where addPackage replaces an existing
 * entry for the same name instead of adding a second one. A single instance is created when the
 * class loads, taking the application Context from AppContext. lock guards every access to the
 * list, and both methods do nothing while the list is null.
 */
package com.cmcm.orion.utils.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import com.cmcm.orion.core.AppContext;

public final class PackageInfoCache {
    private static PackageInfoCache INSTANCE = new PackageInfoCache();
    private Context context = AppContext.getContext();
    private Object lock = new Object();
    private List<PackageInfo> packages;
    private PackageManager packageManager;

    public PackageInfoCache() {
        super();
        this.packageManager = this.context.getPackageManager();
    }

    public static synchronized PackageInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Removes only the first entry whose name matches; an unknown name changes nothing.
     */
    public final void removePackage(String packageName) {
        synchronized (this.lock) {
            if(this.packages != null) {
                int i;
                for(i = 0; i < this.packages.size(); ++i) {
                    if(this.packages.get(i).packageName.equals(packageName)) {
                        this.packages.remove(i);
                        break;
                    }
                }
            }
        }

        return;
    }

    public final void addPackage(String packageName, Context context) {
        try {
            synchronized (this.lock) {
                if(this.packages != null) {
                    // Looked up before the old entry is removed, so if the name cannot be resolved
                    // the exception leaves the list as it was. Uses the caller's Context, not the
                    // cached one.
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                    int i;
                    for(i = 0; true; ++i) {
                        if(i >= this.packages.size()) {
                            break;
                        }

                        if(this.packages.get(i).packageName.equals(packageName)) {
                            this.packages.remove(i);
                            break;
                        }
                    }

                    // The new record goes to the end of the list.
                    this.packages.add(packageInfo);
                }
            }
        }
        catch(Exception e) {
            // Packages that cannot be resolved are ignored.
        }

    }


}
