/*
 * Sets a list row's visibility and resizes the row to match.
 */
package com.cmcm.newssdk.ui;

import android.view.View;
import android.widget.AbsListView;

public final class VisibilityHelper {
	public static void setVisibility(View view, int visibility) {
		// Null views and calls that would not change visibility return early, leaving layout
		// params untouched.
		if ((view == null) || (view.getVisibility() == visibility)) {
			return;
		}
		view.setVisibility(visibility);
		// 8 is View.GONE, which shrinks the row to 1 px tall, and 0 is View.VISIBLE, which
		// restores wrap-content height for rows 5 px tall or less. Other values only change
		// visibility.
		if (visibility == 8) {
			int height = view.getHeight();
			if (height != 1) {
				view.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
			}

		} else if ((visibility == 0) && (view.getHeight() <= 5)) {
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			view.requestLayout();
		}
	}
}
