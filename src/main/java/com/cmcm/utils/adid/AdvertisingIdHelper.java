/*
 * Supplies a device advertising id and limit-tracking flag read from a bound remote service. The
 * first getAdvertisingId call starts FetchAdIdTask on a new thread and schedules ResetReadyTask,
 * and either task then sets ready and calls notifyAll. The lock is the interned
 * "AdvertisingIdHelper" literal, which is the same object in all three classes. FetchAdIdTask
 * binds through bindAdService, wraps the binder with asInterface, and writes advertisingId and
 * limitTracking into this singleton before marking it ready.
 */
package com.cmcm.utils.adid;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cmcm.utils.TaskRunner;

public final class AdvertisingIdHelper {
    private static AdvertisingIdHelper instance = null;
    /**
     * Stays "" until a fetch returns a non-empty id.
     */
    String advertisingId;
    /**
     * Set by the first getAdvertisingId call and never cleared, so each instance starts at most
     * one fetch.
     */
    private boolean fetching;
    boolean limitTracking;
    boolean ready;

    /**
     * Binder proxy for a service in another process; each call writes the interface token, sends a
     * transaction code, reads the reply, and recycles both parcels in finally.
     */
    private static final class AdServiceProxy implements IAdvertisingIdService {
        private IBinder remote;

        AdServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public final IBinder asBinder() {
            return this.remote;
        }

        @Override
        public final String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public final boolean isLimitTrackingEnabled() throws RemoteException {
            boolean limited = true;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(0);
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // A non-zero reply int means tracking is limited; zero gives false.
                if (reply.readInt() == 0) {
                    limited = false;
                }
                return limited;
            } catch (SecurityException e) {
                e.printStackTrace();
                return false;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    private AdvertisingIdHelper() {
        this.ready = false;
        this.fetching = false;
        this.advertisingId = "";
        this.limitTracking = false;
    }

    public static IInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Returns the local object when the binder belongs to this process and implements
        // IAdvertisingIdService; otherwise it wraps the binder in AdServiceProxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IAdvertisingIdService)) ? new AdServiceProxy(iBinder) : (IInterface) queryLocalInterface;
    }

    public static AdvertisingIdHelper getInstance() {
        if (instance == null) {
            instance = new AdvertisingIdHelper();
        }
        return instance;
    }

    private static boolean hasPlayStore(Context context) {
        boolean installed = false;
        try {
            // Throws when the package is absent, which leaves installed false.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Returns a connection only when com.android.vending is installed and bindService reports
     * success; in every other case, including a SecurityException, it returns null.
     */
    static AdServiceConnection bindAdService(Context context) {
        boolean bound = false;
        if (hasPlayStore(context)) {
            try {
                AdServiceConnection adServiceConnection = new AdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                bound = context.bindService(intent, adServiceConnection, 1);
                if (bound) {
                    return adServiceConnection;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final String getAdvertisingId() {
        // Main-thread callers never wait and get the current value, which is "" before a fetch
        // stores an id; other threads wait until ready is set.
        if (!this.ready) {
            synchronized ("AdvertisingIdHelper") {
                // Rechecks ready under the lock so that a notify landing between the outer check
                // and here is not missed.
                if (!this.ready) {
                    if (!this.fetching) {
                        this.fetching = true;
                        // The fetch and the scheduled ResetReadyTask race, and whichever runs
                        // first releases the waiters. With a slow service, callers can return ""
                        // while the fetch later stores the id for subsequent calls.
                        new Thread(new FetchAdIdTask(this)).start();
                        TaskRunner.runDelayed(new ResetReadyTask(this));
                    }
                    // blocks until the fetch task or the scheduled task marks the id ready
                    if (!TaskRunner.isMainThread()) {
                        // wait releases the lock while blocked, which lets the tasks enter their
                        // synchronized blocks to set ready.
                        try {
                            "AdvertisingIdHelper".wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return this.advertisingId;
    }
}
