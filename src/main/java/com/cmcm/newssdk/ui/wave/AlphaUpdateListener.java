/*
 * Applies each animated alpha of the ripple fade-out to the ripple paint, then triggers the
 * owner's invalidator, which invalidates the view.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleEffect owner;

    AlphaUpdateListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.ripplePaint.setAlpha(((Integer) animation.getAnimatedValue()).intValue());
        this.owner.invalidator.trigger(false);
    }
}
