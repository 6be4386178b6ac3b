/*
 * Copies each animated value into the view's translationOffset and triggers its frame callback,
 * flagging the final frame when the fraction reaches 1.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.animation.ValueAnimator;

final class PullAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CmPullToFreshView view;

    PullAnimatorUpdater(final CmPullToFreshView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        view.translationOffset = (Float) animation.getAnimatedValue();
        view.animationCallback.trigger(animation.getAnimatedFraction() == 1f);
    }
}
