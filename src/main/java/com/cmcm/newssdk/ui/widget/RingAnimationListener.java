/*
 * Keeps per-cycle state for the ring animation: each start resets rotationCount, and each repeat
 * saves the ring's current state, resets its trims, and starts the next cycle from the starting
 * rotation.
 */
package com.cmcm.newssdk.ui.widget;

import android.view.animation.Animation;

final class RingAnimationListener implements Animation.AnimationListener {
    final /* synthetic */ CircularProgressDrawable drawable;
    final /* synthetic */ CircularProgressDrawable.RingState ring;

    RingAnimationListener(CircularProgressDrawable circularProgressDrawable, CircularProgressDrawable.RingState ringState) {
        this.drawable = circularProgressDrawable;
        this.ring = ringState;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.drawable.rotationCount = 0.0f;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        this.ring.saveCurrent();
        this.ring.resetTrim();
        this.ring.setStartTrim(this.ring.getStartingRotation());
        // A finishing cycle clears the flag, restores the 1333 ms duration, hides the arrow, and
        // leaves rotationCount unchanged.
        if (this.drawable.finishing) {
            this.drawable.finishing = false;
            animation.setDuration(1333L);
            this.ring.setShowArrow(false);
            return;
        }
        // Counts cycles 0 to 4, then wraps, so 4 becomes 0.
        this.drawable.rotationCount = (this.drawable.rotationCount + 1.0f) % 5.0f;
    }
}
