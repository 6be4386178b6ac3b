/*
 * Listens to the ripple's release animation, started on touch up; when it ends it resets the
 * ripple and only then fires the view's callback, if one is set.
 */
package com.cmcm.newssdk.ui.widget.rippleview;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

final class RippleCallbackListener implements Animator.AnimatorListener {
	
	final RippleView view;
	
	RippleCallbackListener(RippleView view) {
		this.view = view;
	}
	
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * The reset runs before the callback, so the callback sees a collapsed, fully opaque view
     * whose animating flag is false.
     */
    public final void onAnimationEnd(Animator animator) {
    	this.view.setRadius(0.0f);
    	ViewHelper.setAlpha(this.view, 1.0F);
    	this.view.animating = false;
        if(this.view.callback != null) {
            this.view.callback.onAction();
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    	this.view.animating = true;
    }
}
