/*
 * Page-state listener for the one-page detail activity. Show opens a cancelable font-size dialog,
 * hide toggles night mode and saves it, and destroy closes the activity. Show and hide both
 * dismiss and clear any open action popup afterwards.
 */
package com.cmcm.newssdk.ui;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.callback.PageStateListener;
import com.cmcm.newssdk.state.AppPreferences;
import com.cmcm.newssdk.ui.widget.FontSizeDialog;

final class NightModeCallback implements PageStateListener {
	final NewsOnePageDetailActivity activity;

	NightModeCallback(NewsOnePageDetailActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onPageShow() {
		FontSizeDialog dialog = new FontSizeDialog.FontSizeDialogBuilder(activity).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		if (activity.actionPopup != null) {
			activity.actionPopup.dismiss();
			activity.actionPopup = null;
		}
	}

	@Override
	public final void onPageHide() {
		// The mode is toggled first and then read back, so the stored "night_mode" value is 1 when
		// night mode is now on and 0 when it is off.
		NewsSdk.defaultInstance.setNightModeOn(!NewsSdk.defaultInstance.isNightModeOn());
		final AppPreferences preferences = AppPreferences.getInstance();
		boolean nightModeOn = NewsSdk.defaultInstance.isNightModeOn();
		final int nightModeValue = nightModeOn ? 1 : 0;
		preferences.putInt("night_mode", nightModeValue);
		if (NewsSdk.defaultInstance.getReporter() != null) {
			NewsSdk.defaultInstance.getReporter();
			NewsSdk.defaultInstance.isNightModeOn();
		}

		if (activity.actionPopup != null) {
			activity.actionPopup.dismiss();
			activity.actionPopup = null;
		}
	}

	@Override
	public final void onPageDestroy() {
		activity.closeActivity();
	}
}
