/*
 * When the press fade-in ends and the press is still held, this starts the slow expansion over
 * restartDelay. In every case it then triggers a redraw through the invalidator.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.Animator;

final class RippleEndListener implements Animator.AnimatorListener {
    final RippleEffect owner;

    RippleEndListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.owner.pressCanceled) {
            this.owner.expandRipple(this.owner.restartDelay);
        }
        this.owner.invalidator.trigger(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
