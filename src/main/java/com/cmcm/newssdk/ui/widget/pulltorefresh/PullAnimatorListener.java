/*
 * Runs when a pull animation ends. It resets the pull view once the content is back at rest,
 * starts the rebound after a fast animation, and turns a ready pull into a refresh that it reports
 * to the listener.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.animation.Animator;

final class PullAnimatorListener implements Animator.AnimatorListener {
    final CmPullToFreshView view;
    /**
     * The isFast flag from animateTo; true asks for a return to 0 after this animation.
     */
    final boolean shouldRebound;
    /**
     * The finished animation's target offset; 0 means it was already a return to rest, so no
     * rebound follows.
     */
    final int direction;
    /**
     * Animation target code (-1 header, 1 footer, 2 both); -1 reports TOP and any other value
     * reports BOTTOM.
     */
    final int reboundDirection;

    PullAnimatorListener(final CmPullToFreshView view, final boolean shouldRebound, final int direction, final int reboundDirection) {
        this.view = view;
        this.shouldRebound = shouldRebound;
        this.direction = direction;
        this.reboundDirection = reboundDirection;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {

    }


    @Override
    public final void onAnimationEnd(final Animator animation) {
        // An exact 0 means the content is at rest, so both indicators go idle, the message is
        // hidden and the state becomes idle.
        if (view.contentView.getTranslationY() == 0) {
            view.setIndicatorState(":TOP", CmPullToFreshView.PullState.IDLE);
            view.setIndicatorState(":BOTTOM", CmPullToFreshView.PullState.IDLE);

            if (view.headerView != null) {
                ((FreshTopView) view.headerView).showMessage("");
            }

            view.state = CmPullToFreshView.PullState.IDLE;
        }

        if (shouldRebound && direction != 0) {
            view.animateTo(0, true, 200, reboundDirection);
        }

        if (view.listener != null) {
            // A refresh follows only when there is a listener and the state is ready, so one
            // release reports only once.
            if (view.state == CmPullToFreshView.PullState.PULL_BOTTOM_READY || view.state == CmPullToFreshView.PullState.PULL_TOP_READY) {
                if (view.listener != null) {
                    if (view.state == CmPullToFreshView.PullState.PULL_TOP_READY) {
                        view.setIndicatorState(":TOP", CmPullToFreshView.PullState.REFRESHING_TOP);
                        view.setIndicatorProgress(":TOP", 1f);
                    }

                    if (view.listener != null) {
                        if (view.state == CmPullToFreshView.PullState.PULL_BOTTOM_READY) {
                            view.setIndicatorState(":BOTTOM", CmPullToFreshView.PullState.REFRESHING_BOTTOM);
                            view.setIndicatorProgress(":BOTTOM", 1f);
                        }

                        // Any ready state that is not the top one becomes bottom refreshing.
                        view.state = view.state == CmPullToFreshView.PullState.PULL_TOP_READY ? CmPullToFreshView.PullState.REFRESHING_TOP : CmPullToFreshView.PullState.REFRESHING_BOTTOM;
                        view.listener.onPullReleased(reboundDirection == -1 ? CmPullToFreshView.Direction.TOP : CmPullToFreshView.Direction.BOTTOM);
                    }
                }
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationStart(final Animator animation) {

    }
}
