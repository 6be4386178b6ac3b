/*
 * Listens to the press animation that starts on touch down: the view is marked as animating while
 * it runs, and when it ends the radius collapses to zero and opacity is restored.
 */
package com.cmcm.newssdk.ui.widget.rippleview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

final class RippleResetListener implements Animator.AnimatorListener {
	
	final RippleView view;
	
	RippleResetListener(RippleView view) {
		this.view = view;
	}
	
    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    	this.view.setRadius(0.0f);
    	ViewHelper.setAlpha(this.view, 1.0F);
    	// Touch up cancels the running animator only while this flag is true.
    	this.view.animating = false;
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    	this.view.animating = true;
    }
}
