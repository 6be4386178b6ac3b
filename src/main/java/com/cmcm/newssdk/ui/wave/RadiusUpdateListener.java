/*
 * Copies each animated radius into the ripple and triggers the owner's invalidator, giving the
 * per-frame redraw for the whole expansion.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.ValueAnimator;

final class RadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleEffect owner;

    RadiusUpdateListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.currentRadius = ((Float) animation.getAnimatedValue()).floatValue();
        this.owner.invalidator.trigger(false);
    }
}
