/*
 * Parcelable creator that rebuilds ONewsScenario objects from a parcel and allocates ONewsScenario
 * arrays.
 */
package com.cmcm.newssdk.onews.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ScenarioCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new ONewsScenario(parcel,(byte)0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new ONewsScenario[size];
	}
}
