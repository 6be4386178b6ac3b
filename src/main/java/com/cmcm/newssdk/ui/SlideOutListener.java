/*
 * Animator listener that only clears the activity's mAnimating flag, on both end and cancel, and
 * leaves views untouched. Start and repeat do nothing.
 */
package com.cmcm.newssdk.ui;

import android.animation.Animator;

final class SlideOutListener implements Animator.AnimatorListener {
    final NewsOnePageDetailActivity activity;

    SlideOutListener(NewsOnePageDetailActivity activity1) {
        activity = activity1;
    }

    /**
     * Cancel resets the flag too, so a stopped animation cannot leave mAnimating stuck at true.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        activity.mAnimating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.mAnimating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
