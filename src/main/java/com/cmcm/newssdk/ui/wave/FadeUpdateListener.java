/*
 * Applies each animated alpha of the press fade-in to the fill paint so the centered circle
 * brightens, then triggers the owner's invalidator to redraw.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RippleEffect owner;

    FadeUpdateListener(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.fillPaint.setAlpha(((Integer) animation.getAnimatedValue()).intValue());
        this.owner.invalidator.trigger(false);
    }
}
