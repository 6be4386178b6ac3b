/*
 * Click listener that replaces the activity's action popup with a new one sized to the full
 * screen, wires it to the activity's callback and shows it below the bottom bar.
 */
package com.cmcm.newssdk.ui;

import android.view.View;

import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.widget.b.ActionPopup;

final class MoreMenuClickListener implements View.OnClickListener {
	final NewsOnePageDetailActivity activity;

	MoreMenuClickListener(NewsOnePageDetailActivity newsOnePageDetailActivity) {
		activity = newsOnePageDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.actionPopup = null;
		activity.actionPopup = new ActionPopup(activity.mAppContext, LayoutUtils.getScreenWidth(), LayoutUtils.getScreenHeight());
		activity.actionPopup.setListener(activity.mCallback);
		activity.actionPopup.showBelow(activity.mBottomBar);
	}
}
