/*
 * Copies each animated integer into the shared progress counter and then into the bar, so that the
 * next phase starts from wherever this animator reached.
 */
package com.cmcm.orion.picks;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final PicksLoadingActivity activity;
	
	ProgressUpdateListener(PicksLoadingActivity activity) {
		this.activity = activity;
	}
	
	 public final void onAnimationUpdate(ValueAnimator attrAnimation) {  
		 PicksLoadingActivity.progress = (Integer) attrAnimation.getAnimatedValue();
		 String status = "attrAnimation status =" + PicksLoadingActivity.progress;
		 // progressBar is assigned in onCreate before any animator starts.
		 PicksLoadingActivity.progressBar.setProgress(PicksLoadingActivity.progress);
	    } 
}
