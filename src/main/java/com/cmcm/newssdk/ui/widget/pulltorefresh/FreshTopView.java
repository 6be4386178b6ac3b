/*
 * Header indicator for CmPullToFreshView. It inflates a layout holding pull, release and loading
 * hints, an arrow, a progress bar and a message line, then switches their visibility by pull
 * state. setProgress turns the arrow as a pull grows, setState chooses which hint shows, and
 * showMessage shows or hides the text line independently of state.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView.PullState;

/**
 * The top view for refresh
 */
public class FreshTopView extends RelativeLayout implements PullIndicator, Animation.AnimationListener {
    /**
     * Starts idle, and the constructor applies it so the idle look is shown before any pull.
     */
    private int state = PullState.IDLE;
    private TextView pullHintView;
    private TextView releaseHintView;
    private TextView loadingHintView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Constructor
     *
     * @param context The {@link Context}
     */
    public FreshTopView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context The {@link Context}
     * @param attrs   The {@link AttributeSet}
     */
    public FreshTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(NewsResources.ResLayout.fresh_top_view, this);

        pullHintView = (TextView) findViewById(NewsResources.ResId.pull_hint);
        releaseHintView = (TextView) findViewById(NewsResources.ResId.release_hint);
        loadingHintView = (TextView) findViewById(NewsResources.ResId.loading_hint);
        String pullHintStr = context.getResources().getString(NewsResources.ResString.pull_hint);
        // An empty pull hint string hides that hint entirely.
        pullHintView.setVisibility(TextUtils.isEmpty(pullHintStr)?GONE:VISIBLE);
        arrowView = (ImageView) findViewById(NewsResources.ResId.arrow);
        progressBar = (ProgressBar) findViewById(NewsResources.ResId.progress_bar);

        // Without a pull hint, the progress bar's inflated layout params are replaced by an 18 dp
        // square centred in the header.
        if (TextUtils.isEmpty(pullHintStr)) {
            LayoutParams deliverPostPb = new LayoutParams(LayoutUtils.dpToPx(18), LayoutUtils.dpToPx(18));
            deliverPostPb.addRule(RelativeLayout.CENTER_IN_PARENT);

            progressBar.setLayoutParams(deliverPostPb);
        }

        messageView = (TextView) findViewById(NewsResources.ResId.message);
        arrowView.setImageDrawable(getResources().getDrawable(NewsResources.ResDrawable.pull_arrow));

        int padding = getResources().getDimensionPixelSize(NewsResources.ResDimen.arrow_padding);
        arrowView.setPadding(padding, padding, padding, padding);

        setState(state);
    }

    private static void setVisibilityIfChanged(View view, int visibility) {
        // Skips null views and leaves alone a view that already has the requested visibility.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public final void setProgress(float progress) {
        // Only the part of progress above 0.45 turns the arrow, clamped to 0..1 and scaled to 180
        // degrees. So 1.0 gives 99 degrees, 0.45 or less gives 0, and 1.45 or more gives the full
        // 180.
        progress = Math.min(Math.max(progress - 0.45f, 0), 1);
        progress *= 180; // degree
        arrowView.setRotation(progress);
    }

    @Override
    public final void setState(int state) {
        this.state = state;

        // Only REFRESHING_TOP and PULL_TOP_READY have their own look; every other state, including
        // bottom and message states, shows the idle look.
        if (this.state == PullState.REFRESHING_TOP) {
            // Clears any running arrow animation before the arrow is hidden in favour of the
            // spinner.
            arrowView.clearAnimation();
            setVisibilityIfChanged(arrowView, GONE);
            setVisibilityIfChanged(progressBar, VISIBLE);
            setVisibilityIfChanged(pullHintView, INVISIBLE);
            setVisibilityIfChanged(releaseHintView, INVISIBLE);
            setVisibilityIfChanged(loadingHintView, VISIBLE);
        } else if (this.state == PullState.PULL_TOP_READY) {
            setVisibilityIfChanged(arrowView, VISIBLE);
            setVisibilityIfChanged(progressBar, GONE);
            setVisibilityIfChanged(pullHintView, INVISIBLE);
            setVisibilityIfChanged(releaseHintView, VISIBLE);
            setVisibilityIfChanged(loadingHintView, GONE);

        } else {
            setVisibilityIfChanged(arrowView, VISIBLE);
            setVisibilityIfChanged(progressBar, GONE);
            setVisibilityIfChanged(pullHintView, VISIBLE);
            setVisibilityIfChanged(releaseHintView, INVISIBLE);
            setVisibilityIfChanged(loadingHintView, GONE);
        }
    }

    /**
     * Show the message, or hide it when the message is empty
     *
     * @param message The message
     */
    public final void showMessage(String message) {
        // Non-empty text shows at once. Empty text plays the hide animation and turns invisible,
        // but only if the message is not already invisible.
        if (!TextUtils.isEmpty(message)) {
            if (messageView.getVisibility() != VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }

            messageView.setText(message);
        } else {
            if (messageView.getVisibility() != INVISIBLE) {
                messageView.setAnimation(AnimationUtils.loadAnimation(getContext(), NewsResources.ResAnim.message_hide));
                messageView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears any animation on this layout when an animation it listens to ends.
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
