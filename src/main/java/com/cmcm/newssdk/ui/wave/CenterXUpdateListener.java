/*
 * Copies each animated x value into the ripple center and requests no redraw; the radius listener,
 * running over the same duration, triggers one.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.ValueAnimator;

final class CenterXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleEffect owner;

    CenterXUpdateListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.centerX = ((Float) animation.getAnimatedValue()).floatValue();
    }
}
