/*
 * Binder interface for the two advertising-id queries, implemented over a remote binder by
 * AdServiceProxy.
 */
package com.cmcm.utils.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean isLimitTrackingEnabled() throws RemoteException;
}
