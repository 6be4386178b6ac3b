/*
 * Listens to the ripple fade-out. When it starts, it stops any fill fade-in and hides the fill,
 * and for a completed tap it schedules the click message on the tap handler: at once when
 * tapImmediately is set, otherwise after tapDelay. When it ends, it triggers a final redraw.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.Animator;

final class FadeEndListener implements Animator.AnimatorListener {
    final boolean postTapOnStart;
    final RippleEffect owner;

    FadeEndListener(RippleEffect rippleEffect, boolean postTap) {
        this.owner = rippleEffect;
        this.postTapOnStart = postTap;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.invalidator.trigger(true);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (this.owner.fadeInAnimator != null) {
            this.owner.fadeInAnimator.cancel();
        }
        this.owner.fillPaint.setAlpha(0);
        this.owner.invalidator.trigger(false);
        if (this.postTapOnStart) {
            // Drops a click already queued, so one tap yields one click.
            this.owner.tapHandler.removeMessages(0);
            this.owner.tapHandler.sendEmptyMessageDelayed(0, this.owner.tapImmediately ? 0 : this.owner.tapDelay);
        }
    }
}
