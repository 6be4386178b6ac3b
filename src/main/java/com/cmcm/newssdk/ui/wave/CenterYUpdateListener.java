/*
 * Copies each animated y value into the ripple center and requests no redraw; the radius listener,
 * running over the same duration, triggers one.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.ValueAnimator;

final class CenterYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleEffect owner;

    CenterYUpdateListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.centerY = ((Float) animation.getAnimatedValue()).floatValue();
    }
}
