/*
 * Animator listener that ties the list view's tip view to a show or hide animation. For a show
 * animation the tip becomes visible at the start, so the animation can be seen. For a hide
 * animation the tip is set to GONE only at the end, after the animation has played.
 */
package com.cmcm.newssdk.ui.view;

import android.animation.Animator;
import android.view.View;

final class AnimationVisibilityListener implements Animator.AnimatorListener {
    final NewsPulltoRefreshListView listView;
    /**
     * True for a show animation and false for a hide animation.
     */
    final boolean visible;

    AnimationVisibilityListener(NewsPulltoRefreshListView listViewParam,
                                boolean visibleParam) {
        listView = listViewParam;
        visible = visibleParam;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!visible) {
            listView.tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (visible) {
            listView.tipView.setVisibility(View.VISIBLE);
        }
    }

}
