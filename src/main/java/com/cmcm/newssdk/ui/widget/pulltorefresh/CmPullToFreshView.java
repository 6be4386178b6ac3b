/*
 * Lays out a content child with a header just above and a footer just below its bounds, and turns
 * vertical drags past the content's scroll limits into a translation of the content and the
 * matching indicator. Touch events from both onInterceptTouchEvent and onTouchEvent go through
 * handleTouch, which moves the views directly and records the pull state. Release, fling,
 * completeDirection and showMessage pass motion to animateTo instead. That ValueAnimator's
 * PullAnimatorUpdater writes translationOffset for PullTranslationTask to apply, and its
 * PullAnimatorListener turns a ready state into refreshing and notifies OnPullListener, while
 * RefreshHandler shares state to time and clear the header message.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.AnimationFrameCallback;

/**
 * The view that can be freshed by pull down
 * or release up from anywhere on its children
 */
public class CmPullToFreshView extends ViewGroup {
    /**
     * Read directly by PullAnimatorListener; when null, a ready state is never promoted to
     * refreshing and nothing is notified.
     */
    OnPullListener listener;

    /**
     * Scaled touch slop in pixels; a new pull starts only after the finger travels more than this
     * from downY.
     */
    private float touchSlop = 0;
    private long touchUpTime = 0;
    /**
     * Fed every dispatched event; obtained in the constructor and recycled and nulled on detach,
     * after which fling velocity reads as 0.
     */
    private VelocityTracker velocityTracker;
    /**
     * Caps computed velocity and is the divisor that scales a fling into a pull distance in
     * smoothFling.
     */
    private float maxFlingVelocity = 0;
    // 0 when not pulling, otherwise Direction.TOP or Direction.BOTTOM
    private int pullDirection = 0;
    /**
     * Raw y of the previous event; each pulling move adds half the change since this point to the
     * current translation.
     */
    private float lastTouchY;

    /**
     * Largest translation in pixels in either direction; the constructor replaces this default
     * with 200 dp.
     */
    float maxPullDistance = 200;
    /**
     * Fraction of maxPullDistance a pull must pass to become ready. Indicator progress is |offset|
     * / (maxPullDistance * dragFactor), so it reaches 1 exactly at that threshold.
     */
    float dragFactor = 1f/3;
    View contentView;
    View headerView;
    View footerView;
    /**
     * One of the PullState values; PullAnimatorListener, PullTranslationTask and RefreshHandler
     * read and write it directly as well.
     */
    int state = PullState.IDLE;

    /**
     * Posts message show and clear events back to this view on the thread that created it.
     */
    private Handler handler = new RefreshHandler(this);

    /**
     * Only the latest animator is kept, so cancelAnimation can stop just that one.
     */
    private ValueAnimator animator;

    /**
     * Raw y at ACTION_DOWN, compared with touchSlop to decide when a pull begins.
     */
    float downY = 0;

    /**
     * Set on pointer up or down so the next move re-bases lastTouchY instead of jumping to the
     * other finger's position.
     */
    boolean pointerChanged = false;
    AnimationFrameCallback animationCallback = new PullTranslationTask(this);
    /**
     * Current animated offset, written by PullAnimatorUpdater and applied on each frame by
     * PullTranslationTask.
     */
    float translationOffset = 0;
    // -1 moves the header, 1 moves the footer, 2 moves both
    int animationTarget = 0;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the tracker makes dispatchTouchEvent and computeVelocity skip it from now on.
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Constructor
     *
     * @param context The {@link Context}
     */
    public CmPullToFreshView(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context The {@link Context}
     * @param attrs   The {@link AttributeSet}
     */
    public CmPullToFreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // At density 2 this is 400 px, which gives a ready threshold of about 133 px with the
        // default factor.
        maxPullDistance = LayoutUtils.dpToPx(200);
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * Set the fresh listener to the view
     *
     * @param listener The {@link com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView.OnPullListener}
     */
    public final void setOnPullListener(final OnPullListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only while a move is pulling. That makes onInterceptTouchEvent steal the
     * gesture from children and onTouchEvent consume it; every other path records lastTouchY and
     * returns false.
     */
    private boolean handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();

                // The factor is fixed for the whole gesture here, so a pull that starts while a
                // message is shown needs 1/2 rather than 1/3 of maxPullDistance.
                if (state == PullState.MESSAGE_SHOWN) {
                    dragFactor = 0.5f;
                } else {
                    dragFactor = 1f / 3;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (pointerChanged) {
                    /* we need to reset our y-pointer here for multi-touch handling */
                    lastTouchY = event.getRawY();
                    pointerChanged = false;
                }

                // A top pull continues once it has started. A new one starts only when the content
                // cannot scroll up (canScrollVertically(-1) is false) and the finger has moved
                // down more than touchSlop since ACTION_DOWN.
                if (isPullingTop() || (!isContentAtTop() && (event.getRawY() - downY) > touchSlop)) {
                    // Stops any running animation so it cannot fight the finger over the
                    // translation.
                    cancelAnimation();

                    float distanceY = event.getRawY() - lastTouchY;

                    if (state == PullState.MESSAGE_SHOWN) {
                        // Dragging dismisses a shown message at once.
                        handler.sendEmptyMessage(RefreshHandler.MSG_CLEAR_MESSAGE);
                    }

                    // Halves finger travel to give resistance: with translation 100 and a 40 px
                    // move, the result is 20 + 100 = 120.
                    distanceY = distanceY * 0.5f + contentView.getTranslationY();

                    distanceY = Math.min(distanceY, maxPullDistance);

                    // Pulling back past the rest position is consumed without moving anything, so
                    // a top pull never goes negative.
                    if (distanceY < 0)
                        return true;

                    contentView.setTranslationY(distanceY);

                    lastTouchY = event.getRawY();

                    // Becomes ready only when there is a header; for example, with maxPullDistance
                    // 400 and factor 1/3, the offset must be above about 133 px.
                    if (headerView != null && Math.abs(distanceY) > maxPullDistance * dragFactor) {
                        beginState(PullState.PULL_TOP_READY);
                    } else {
                        // clearPullState only leaves a ready state, so refreshing or message
                        // states survive a short drag.
                        clearPullState();
                    }

                    if (state != PullState.REFRESHING_TOP)
                        setIndicatorProgress(":TOP", Math.abs(distanceY) / (maxPullDistance * dragFactor));

                    if (headerView != null) {
                        headerView.setTranslationY(distanceY);
                    }

                    // Keeps later moves in this branch even if the content could scroll again.
                    pullDirection = Direction.TOP;

                    return true;
                } else if (isPullingBottom() || (!isContentAtBottom() && (event.getRawY() - downY) < -touchSlop)) {
                    cancelAnimation();

                    float distanceY = event.getRawY() - lastTouchY;

                    distanceY = distanceY * 0.5f + contentView.getTranslationY();

                    distanceY = Math.max(distanceY, -maxPullDistance);

                    if (distanceY > 0)
                        return true;

                    contentView.setTranslationY(distanceY);

                    lastTouchY = event.getRawY();

                    if (footerView != null && Math.abs(distanceY) > maxPullDistance * dragFactor) {
                        beginState(PullState.PULL_BOTTOM_READY);
                    } else {
                        clearPullState();
                    }

                    if (state != PullState.REFRESHING_BOTTOM)
                        setIndicatorProgress(":BOTTOM", Math.abs(distanceY) / (maxPullDistance * dragFactor));

                    if (footerView != null) {
                        footerView.setTranslationY(distanceY);
                    }

                    pullDirection = Direction.BOTTOM;

                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release, a ready or refreshing pull settles with its indicator fully shown,
                // at the footer's negative height or the header's height; anything else returns to
                // 0. PullAnimatorListener then turns a ready state into refreshing.
                if (isPullingBottom() || isPullingTop()) {
                    if (state == PullState.PULL_BOTTOM_READY || state == PullState.REFRESHING_BOTTOM) {
                        if (footerView != null)
                            animateTo(-footerView.getHeight(), false, 100, 1);
                    } else if (state == PullState.PULL_TOP_READY || state == PullState.REFRESHING_TOP) {
                        if (headerView != null)
                            animateTo(headerView.getHeight(), false, 100, -1);
                    } else {
                        animateTo(0, false, 200, 2);
                    }
                }

                // Clearing the direction makes the next gesture pass the slop checks again before
                // it can pull.
                pointerChanged = false;
                pullDirection = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerChanged = true;
                break;

            default:
                break;
        }

        lastTouchY = event.getRawY();
        return false;
    }

    /**
     * An UNSPECIFIED spec gives 0, so this view sizes itself only from a bound its parent
     * provides.
     */
    private static int resolveMeasureSize(int measureSpec) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);

        switch (measureMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;

            default:
                measureSize = 0;
                break;
        }

        return measureSize;
    }

    private void clearPullState() {
        // Only a ready state falls back to idle; refreshing and message states are left as they
        // are.
        if (state == PullState.PULL_BOTTOM_READY || state == PullState.PULL_TOP_READY) {
            setIndicatorState(state == PullState.PULL_TOP_READY ? ":TOP" : ":BOTTOM", PullState.IDLE);
            state = PullState.IDLE;
        }
    }

    private void beginState(int state) {
        // Only an idle view can become ready, so a drag never overwrites a refreshing or message
        // state.
        if (this.state == PullState.IDLE) {
            setIndicatorState(state == PullState.PULL_TOP_READY ? ":TOP" : ":BOTTOM", state);
            this.state = state;
        }
    }

    /**
     * Animates contentView's translation from its current value to targetOffset. When isFast,
     * PullAnimatorListener rebounds to 0 afterwards with the same direction code: -1 for the
     * header, 1 for the footer or 2 for both, which selects what PullTranslationTask moves and
     * which indicator's progress it updates. Does nothing before layout has found a content child.
     */
    final void animateTo(int targetOffset, boolean isFast, long duration, int direction) {
        if (contentView == null) {
            return;
        }

        animator = ValueAnimator.ofFloat(contentView.getTranslationY(), targetOffset);
        if (isFast) {
            // Only fast animations set an interpolator, and a return to 0 decelerates.
            animator.setInterpolator(targetOffset == 0 ? new DecelerateInterpolator() : new AccelerateDecelerateInterpolator());
        }

        animationTarget = direction;
        // Seeds the offset so the first frame starts from the current translation.
        translationOffset = contentView.getTranslationY();
        animator.setDuration(duration);
        animator.addUpdateListener(new PullAnimatorUpdater(this));
        animator.addListener(new PullAnimatorListener(this, isFast, targetOffset, direction));
        animator.start();
    }

    /**
     * Stops the running animation and, if a message timeout is pending, drops it and clears the
     * message at once. ValueAnimator.cancel also delivers onAnimationEnd to PullAnimatorListener.
     */
    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }

        if (handler.hasMessages(RefreshHandler.MSG_SHOW_MESSAGE)) {
            handler.removeMessages(RefreshHandler.MSG_SHOW_MESSAGE);
            handler.sendEmptyMessage(RefreshHandler.MSG_CLEAR_MESSAGE);
        }
    }

    private boolean isPullingTop() {
        return pullDirection == Direction.TOP;
    }

    private boolean isPullingBottom() {
        return pullDirection == Direction.BOTTOM;
    }

    /**
     * Returns canScrollVertically(-1), which is true while the content can still scroll up, and
     * true when there is no content; callers negate it to mean the content sits at its top.
     */
    private boolean isContentAtTop() {
        return contentView != null ? contentView.canScrollVertically(-1) : true;
    }

    /**
     * Same as above for the downward direction; the negated value means the content sits at its
     * bottom.
     */
    private boolean isContentAtBottom() {
        return contentView != null ? contentView.canScrollVertically(1) : true;
    }

    /**
     * @return the time in milliseconds to wait for the fling, or 0 if none was started
     */
    public final int smoothFling() {
        // No fling happens while refreshing, so the refresh offset is left in place.
        if (state == PullState.REFRESHING_TOP || state == PullState.REFRESHING_BOTTOM) {
            return 0;
        }

        // Content that cannot scroll down gets a footer-side overshoot, and this case is checked
        // before the top one.
        if (!isContentAtBottom()) {
            // Scales velocity to a distance: at -7000 px/s, a cap of 8000 px/s and maxPullDistance
            // 400, -7000 / 3.5 * 400 / 8000 = -100 px. The fast animation then rebounds to 0.
            int calculatedPullDistance = (int) (computeVelocity() / 3.5f * maxPullDistance / maxFlingVelocity);
            animateTo(calculatedPullDistance, true, 200, 1);
            return 200;
        } else if (!isContentAtTop()) {
            int calculatedPullDistance = (int) (computeVelocity() / 3.5f * maxPullDistance / maxFlingVelocity);
            animateTo(calculatedPullDistance, true, 200, -1);
            // The top fling reports 100 ms more than the bottom one.
            return 200 + 100;
        }

        return 0;
    }

    private float computeVelocity() {
        touchUpTime = (System.currentTimeMillis() - touchUpTime) / 10;

        float velocity = 0;

        if (velocityTracker != null) {
            // Units of 1000 give pixels per second, capped at maxFlingVelocity; clearing resets
            // the tracker so the next fling measures only its own gesture.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            velocity = velocityTracker.getYVelocity();
            velocityTracker.clear();
        }

        return velocity;
    }

    void setIndicatorProgress(final String direction, final float progress) {
        // Progress goes only to indicators that implement PullIndicator and is skipped while
        // refreshing, so the loading look is kept.
        if (state == PullState.REFRESHING_TOP || state == PullState.REFRESHING_BOTTOM) {
            return;
        }

        if (":TOP".equalsIgnoreCase(direction)) {
            if (headerView != null && headerView instanceof PullIndicator) {
                ((PullIndicator) headerView).setProgress(progress);
            }
            return;
        }

        if (":BOTTOM".equalsIgnoreCase(direction)) {
            if (footerView != null && footerView instanceof PullIndicator) {
                ((PullIndicator) footerView).setProgress(progress);
            }
            return;
        }
    }

    void setIndicatorState(final String direction, final int state) {
        // Unlike progress, state changes are forwarded in every state.
        if (":TOP".equalsIgnoreCase(direction)) {
            if (headerView != null && headerView instanceof PullIndicator) {
                ((PullIndicator) headerView).setState(state);
            }
            return;
        }

        if (":BOTTOM".equalsIgnoreCase(direction)) {
            if (footerView != null && footerView instanceof PullIndicator) {
                ((PullIndicator) footerView).setState(state);
            }

            return;
        }
    }

    /**
     * Start a refresh in the given direction
     */
    public final void completeDirection(final int direction) {
        // Starts a refresh from code: it marks the indicator as refreshing, slides it into view
        // over 66 ms and notifies the listener at once. Because the state is already refreshing,
        // PullAnimatorListener does not notify a second time. Other direction values are ignored.
        cancelAnimation();

        switch (direction) {
            case Direction.BOTTOM:
                setIndicatorState(":BOTTOM", PullState.REFRESHING_BOTTOM);
                setIndicatorProgress(":BOTTOM", 1f);
                state = PullState.REFRESHING_BOTTOM;

                if (footerView != null) {
                    animateTo(-footerView.getHeight(), false, 66, 1);
                }

                if (listener != null) {
                    listener.onPullReleased(Direction.BOTTOM);
                }
                break;

            case Direction.TOP:
                setIndicatorState(":TOP", PullState.REFRESHING_TOP);
                setIndicatorProgress(":TOP", 1f);
                state = PullState.REFRESHING_TOP;

                if (headerView != null) {
                    animateTo(headerView.getHeight(), false, 66, -1);
                }

                if (listener != null) {
                    listener.onPullReleased(Direction.TOP);
                }

                break;

            default:
                break;
        }
    }

    /**
     * Add the top view for refresh
     *
     * @param view The {@link android.view.View}
     */
    public final void addTopView(View view) {
        // onLayout uses this tag to make the view the header and place it above the content; any
        // child tagged ":BOTTOM" becomes the footer.
        view.setTag(":TOP");
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * States of pulling and refreshing
     */
    public static final class PullState {
        public static final int IDLE = 1;
        public static final int PULL_TOP_READY = 2;
        public static final int PULL_BOTTOM_READY = 3;
        public static final int REFRESHING_TOP = 4;
        public static final int REFRESHING_BOTTOM = 5;
        /**
         * Set while the header message is out; a touch that starts in this state uses factor 1/2,
         * and a pulling move clears it.
         */
        public static final int MESSAGE_SHOWN = 6;

        protected PullState() {

        }
    }

    /**
     * Directions reported to {@link com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView.OnPullListener}
     */
    public static final class Direction {
        /**
         * TOP and BOTTOM are also the values pullDirection holds during a pull, where 0 means no
         * pull.
         */
        public static final int TOP = 1;
        public static final int BOTTOM = 2;

        protected Direction() {

        }
    }

    /**
     * Show you a message
     *
     * @param message The message
     */
    public final void showMessage(String message) {
        // A non-empty message needs a header that is a FreshTopView because of the cast; content
        // slides to 36 dp and RefreshHandler slides it back 1500 ms later. An empty message just
        // slides back over 350 ms, and when that ends at 0, PullAnimatorListener returns to idle
        // and hides the text.
        cancelAnimation();

        if (!TextUtils.isEmpty(message)) {
            if (headerView != null) {
                ((FreshTopView) headerView).showMessage(message);
            }

            animateTo(LayoutUtils.dpToPx(36), false, 100, 2);
            state = PullState.MESSAGE_SHOWN;

            handler.sendEmptyMessageDelayed(RefreshHandler.MSG_SHOW_MESSAGE, RefreshHandler.DURATION_SHOW_MESSAGE);
        } else {
            state = PullState.MESSAGE_SHOWN;
            animateTo(0, false, 350, 2);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker != null) {
            // Every event reaches the tracker before children see it, so flings are measured even
            // when a child consumes the gesture.
            velocityTracker.addMovement(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchUpTime = System.currentTimeMillis();
                break;

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Both interception and the parent's disallow flag follow handleTouch, so a false result
        // hands control back to the parent.
        boolean result = handleTouch(event);
        //防止本事件被ScrollView截掉。
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(result);
        }

        return result || (super.onInterceptTouchEvent(event));
    }

    @Override
    protected void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); ++index) {
            final View childView = getChildAt(index);

            // The tag is cast to String, so a child with a non-String tag throws here; untagged
            // children fall through to the content branch.
            if (":TOP".equalsIgnoreCase((String) childView.getTag())) {
                headerView = childView;
                final int measuredHeight = childView.getMeasuredHeight();

                // The header sits just above this view's top edge and stays hidden until it is
                // translated down.
                childView.layout(
                        0,
                        -measuredHeight,/*top*/
                        right - left,
                        0/*bottom*/
                );
            } else if (":BOTTOM".equalsIgnoreCase((String) childView.getTag())) {
                footerView = childView;
                final int measuredHeight = childView.getMeasuredHeight();

                // The footer sits just below the bottom edge and stays hidden until it is
                // translated up.
                childView.layout(
                        0,
                        bottom - top,/*top*/
                        right - left,
                        bottom - top + measuredHeight/*bottom*/
                );
            } else {
                // Only the first untagged child becomes contentView; later ones are laid out full
                // size but are never moved.
                if (contentView == null) {
                    contentView = childView;
                    contentView.setOverScrollMode(OVER_SCROLL_NEVER);
                }

                childView.layout(0, 0, right - left, bottom - top);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveMeasureSize(widthMeasureSpec);
        final int height = resolveMeasureSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the event while a pull is active; otherwise default ViewGroup handling applies.
        return handleTouch(event) ||
                super.onTouchEvent(event);
    }

    /**
     * When you pull down the top view or push up the bottom view, {@link #onPullReleased(int)}
     * will be called.
     */
    public interface OnPullListener {

        /**
         * After pulling, the status is {@link com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView.PullState#REFRESHING_TOP} or {@link com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView.PullState#REFRESHING_BOTTOM},
         * you can execute your own code here.
         *
         * @param direction The direction
         */
        void onPullReleased(int direction);
    }
}
