/*
 * Animator listener that, when its animation ends or is cancelled, makes the activity's cover
 * image visible and clears the mAnimating flag.
 */
package com.cmcm.newssdk.ui;

import android.animation.Animator;
import android.view.View;

final class SlideInListener implements Animator.AnimatorListener {

    final NewsOnePageDetailActivity activity;

    SlideInListener(NewsOnePageDetailActivity detailActivity) {
        activity = detailActivity;
    }

    /**
     * Cancel and end take the same path, so the cover image is shown and mAnimating is false
     * however the animation stops.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        activity.mCoverImage.setVisibility(View.VISIBLE);
        activity.mAnimating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.mAnimating = false;
        activity.mCoverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
