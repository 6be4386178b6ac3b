/*
 * Scheduled by getAdvertisingId to mark the helper ready and wake waiters even when the fetch has
 * not finished, so waiting callers return the current id, possibly "".
 */
package com.cmcm.utils.adid;

final class ResetReadyTask implements Runnable {
    final AdvertisingIdHelper helper;

    ResetReadyTask(AdvertisingIdHelper advertisingIdHelper) {
        this.helper = advertisingIdHelper;
    }

    @Override
    public final void run() {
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
