/*
 * Runs the second loading phase, posted 500 ms after onCreate: it continues from the shared
 * progress to 94, by animator on Honeycomb and later or in steps of 2 otherwise.
 */
package com.cmcm.orion.picks;

import android.os.Build;

final class ProgressStarter implements Runnable {
	
	final PicksLoadingActivity activity;
	
	ProgressStarter(PicksLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.activity.animateProgress(PicksLoadingActivity.progress, 94, false);
		} else {
			Runnable runnable = new PicksLoadingActivity.ProgressRunnable(94, 2);
			PicksLoadingActivity.handler.postDelayed(runnable, 50);
		}
	}
}
