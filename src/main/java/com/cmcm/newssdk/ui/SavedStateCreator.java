/*
 * Parcelable creator that rebuilds ObservableScrollView.SavedState objects from a parcel and
 * creates SavedState arrays of the requested size.
 */
package com.cmcm.newssdk.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ObservableScrollView.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ObservableScrollView.SavedState[i];
    }
}
