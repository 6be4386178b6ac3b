/*
 * Runs once the tap timeout passes on a held press, or at once on a quick release. It marks the
 * press as no longer pending and fades the fill in from fadeStartAlpha to fadeEndAlpha over 140
 * ms; when that fade ends, RippleEndListener may start the slow expansion.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

final class PressRunnable implements Runnable {
    final RippleEffect owner;

    PressRunnable(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    public final void run() {
        this.owner.pressPending = false;
        this.owner.fadeInAnimator = ValueAnimator.ofInt(new int[]{this.owner.fadeStartAlpha, this.owner.fadeEndAlpha}).setDuration(140);
        ValueAnimator valueAnimator = this.owner.fadeInAnimator;
        TimeInterpolator linearInterpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.addUpdateListener(new FadeUpdateListener(this.owner));
        valueAnimator.addListener(new RippleEndListener(this.owner));
        valueAnimator.start();
    }
}
