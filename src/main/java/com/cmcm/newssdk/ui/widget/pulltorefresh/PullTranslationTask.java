/*
 * Applies the current animated offset to the content and to the indicators chosen by
 * animationTarget.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import com.cmcm.newssdk.ui.AnimationFrameCallback;

final class PullTranslationTask extends AnimationFrameCallback {
    final CmPullToFreshView view;

    PullTranslationTask(final CmPullToFreshView view) {
        this.view = view;
    }

    @Override
    protected final void onTrigger() {
        view.contentView.setTranslationY(view.translationOffset);

        // Progress follows the offset except while refreshing; target 2 updates no progress at
        // all.
        if (view.state != CmPullToFreshView.PullState.REFRESHING_TOP && view.state != CmPullToFreshView.PullState.REFRESHING_BOTTOM) {
            if (view.animationTarget == -1) {
                view.setIndicatorProgress(":TOP", Math.abs(view.translationOffset) / (view.maxPullDistance * view.dragFactor));
            } else if (view.animationTarget == 1) {
                view.setIndicatorProgress(":BOTTOM", Math.abs(view.translationOffset) / (view.maxPullDistance * view.dragFactor));
            }
        }

        // Targets -1 and 2 move the header and targets 1 and 2 move the footer, so 2 moves both
        // along with the content.
        if (view.headerView != null && (view.animationTarget == -1 || view.animationTarget == 2)) {
            view.headerView.setTranslationY(view.translationOffset);
        }

        if (view.footerView != null && (view.animationTarget == 1 || view.animationTarget == 2)) {
            view.footerView.setTranslationY(view.translationOffset);
        }
    }
}
