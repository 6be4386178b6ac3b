/*
 * Performs the one advertising-id fetch started by AdvertisingIdHelper.getAdvertisingId: it binds
 * the service, reads the id and the limit-tracking flag, unbinds, and then marks the helper ready
 * and wakes its waiting callers. Every path ends by setting ready under the shared lock.
 */
package com.cmcm.utils.adid;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.core.CoreConfig;

final class FetchAdIdTask implements Runnable {
    final AdvertisingIdHelper helper;

    FetchAdIdTask(AdvertisingIdHelper advertisingIdHelper) {
        this.helper = advertisingIdHelper;
    }

    @Override
    public final void run() {
        Context context = CoreConfig.getContext();
        AdServiceConnection bindAdService = AdvertisingIdHelper.bindAdService(context);
        // Without a connection, the helper keeps its "" id and false flag.
        if (bindAdService == null) {
            try {
                synchronized ("AdvertisingIdHelper") {
                    this.helper.ready = true;
                    "AdvertisingIdHelper".notifyAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        String advertisingId = null;
        boolean limitTracking;
        try {
            // takeBinder blocks this thread until onServiceConnected delivers the binder.
            IAdvertisingIdService asInterface = (IAdvertisingIdService) AdvertisingIdHelper.asInterface(bindAdService.takeBinder());
            advertisingId = asInterface.getAdvertisingId();
            limitTracking = asInterface.isLimitTrackingEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            // If the id was read but the flag call failed, the id is still stored, with
            // limitTracking false.
            limitTracking = false;
        } finally {
            if (bindAdService != null) {
                try {
                    context.unbindService(bindAdService);
                } catch (IllegalArgumentException e) {
                    // the service is no longer bound
                }
            }
        }
        // A null or empty id leaves both helper fields unchanged, so a failed fetch never
        // overwrites earlier values.
        if (!TextUtils.isEmpty(advertisingId)) {
            this.helper.advertisingId = advertisingId;
            this.helper.limitTracking = limitTracking;
        }
        try {
            synchronized ("AdvertisingIdHelper") {
                this.helper.ready = true;
                "AdvertisingIdHelper".notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
