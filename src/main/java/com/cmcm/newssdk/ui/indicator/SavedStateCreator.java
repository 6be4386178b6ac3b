/*
 * Parcelable creator for the tab strip's SavedState: it rebuilds an instance through the parcel
 * constructor and creates typed arrays.
 */
package com.cmcm.newssdk.ui.indicator;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
	@Override
	public final PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabStrip.SavedState(in);
	}

	@Override
	public final PagerSlidingTabStrip.SavedState[] newArray(int size) {
		return new PagerSlidingTabStrip.SavedState[size];
	}
}
