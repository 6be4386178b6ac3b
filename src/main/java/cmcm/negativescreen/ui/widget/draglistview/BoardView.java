/*
 * A horizontally scrolling board of DragItemRecyclerView columns that lets a dragged item move
 * from one column to another. handleTouch serves both intercept and touch handling. During a drag,
 * moves go to updateDrag, which hands the item to the column under the finger and starts or stops
 * DragController edge auto-scroll; the controller calls back through onScrollDelta and onPageStep.
 * Otherwise, in portrait with drag enabled, flings and releases snap the viewport to a column
 * centre, animated by the Scroller in computeScroll. onFinishInflate must run first, because it
 * creates the scroller, detector, controller, overlay and containers.
 */
package cmcm.negativescreen.ui.widget.draglistview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

public class BoardView extends HorizontalScrollView implements DragController.DragListener {
    /**
     * Columns in left-to-right order. The indices used by scrollToColumn, onPageStep and onFling
     * are positions in this list.
     */
    private ArrayList<DragItemRecyclerView> recyclerViews = new ArrayList<>();
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Set once in onFinishInflate. findNearestColumn adds half of it to a column's left edge to
     * get that column's centre.
     */
    private int columnWidth;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Column that currently holds the dragged item; updateDrag reassigns it on each handover.
     * isDragging treats null as not dragging.
     */
    private DragItemRecyclerView activeRecyclerView;
    /**
     * Set after the first layout, so the initial snap to the nearest column is tried at most once.
     */
    private boolean laidOut;
    /**
     * Floating image of the dragged item, drawn above the columns inside contentFrame.
     */
    private DragOverlayView overlay;
    /**
     * The scroll view's only child. Its measured width bounds the scroll clamp in scrollToColumn.
     */
    private FrameLayout contentFrame;
    private LinearLayout rowContainer;
    private boolean dragEnabled = true;
    /**
     * Read only in onFinishInflate, where it chooses the controller's scroll mode.
     */
    private boolean scrollOnDrag = true;
    private DragController dragController;
    /**
     * touchX and touchY are the last touch point relative to this view, not to the scrolled
     * content; callers add getScrollX to get content x.
     */
    private float touchY;
    private float touchX;
    private boolean interceptEnabled = true;

    public BoardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BoardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private float computeDragOffsetX(DragItemRecyclerView dragItemRecyclerView) {
        // Adds the scroll offset to get content x, then subtracts the column parent's left.
        // Example: scroll 900, touch 200 and column left 979 give 121.
        return (((float) getScrollX()) + touchX) - ((float) ((View) dragItemRecyclerView.getParent()).getLeft());
    }

    /**
     * x is in content coordinates, with the left edge inclusive and the right exclusive. A gap or
     * an empty list returns the active column, which may be null.
     */
    private DragItemRecyclerView findRecyclerAt(float x) {
        // Example: with columns spanning 0 to 939 and 979 to 1918, x 950 lies in the gap and
        // returns the active column.
        Iterator iterator = recyclerViews.iterator();
        while (iterator.hasNext()) {
            DragItemRecyclerView recyclerView = (DragItemRecyclerView) iterator.next();
            View view = (View) recyclerView.getParent();
            if (((float) view.getLeft()) <= x && ((float) view.getRight()) > x) {
                return recyclerView;
            }
        }
        return activeRecyclerView;
    }

    /**
     * Runs on each move during a drag and after each controller scroll step. It picks the column
     * under the finger, moves the item there if the column changed, reports the position, then
     * updates edge auto-scroll.
     */
    private void updateDrag() {
        DragItemRecyclerView targetRecyclerView = findRecyclerAt(((float) getScrollX()) + touchX);
        if (activeRecyclerView != targetRecyclerView) {
            indexOfRecycler(activeRecyclerView);
            indexOfRecycler(targetRecyclerView);
            // The id is read before removeDragItem so it can travel with the item to the new
            // column.
            long itemId = activeRecyclerView.getDragItemId();
            Object item = activeRecyclerView.removeDragItem();
            // A null item leaves the active column unchanged, and dragging continues in the old
            // column.
            if (item != null) {
                // move the dragged item over to the column under the finger
                activeRecyclerView = targetRecyclerView;
                activeRecyclerView.addDragItem(computeDragOffsetY(activeRecyclerView), item, itemId);
                // Moves the overlay's origin to the new column, matching the column-relative
                // positions that computeScroll later passes to setPosition.
                overlay.setOffset(((View) activeRecyclerView.getParent()).getLeft(), activeRecyclerView.getTop());
            }
        }
        activeRecyclerView.onDragging(computeDragOffsetX(activeRecyclerView), computeDragOffsetY(activeRecyclerView));
        // auto-scroll when the finger is within 14% of the screen width from an edge
        float edgeWidth = getResources().getDisplayMetrics().widthPixels * 0.14f;
        // Example: on a 1080-pixel screen the band is 151.2 pixels, so on a 1080-wide view a touch
        // at x 950 is past 928.8 and scrolls right.
        if (touchX > ((float) getWidth()) - edgeWidth && getScrollX() < rowContainer.getWidth()) {
            dragController.startAutoScroll(DragController.EdgeDirection.RIGHT);
        } else if (touchX < edgeWidth && getScrollX() > 0) {
            dragController.startAutoScroll(DragController.EdgeDirection.LEFT);
        } else {
            dragController.stopAutoScroll();
        }
        invalidate();
    }

    /**
     * Returning true claims the event. During a drag every event is consumed; otherwise only a
     * fling handled by the gesture detector is, so the scroll view's own scrolling still runs.
     */
    private boolean handleTouch(MotionEvent motionEvent) {
        // With no columns, nothing is handled here and events go to the scroll view.
        if (recyclerViews.size() == 0) {
            return false;
        }
        // Stored before branching, because updateDrag and the offset helpers read these fields.
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();
        if (isDragging()) {
            switch (motionEvent.getAction()) {
                // MotionEvent up (1) and cancel (3) stop auto-scroll, end the drag, then snap to
                // the column that now holds the item.
                case 1:
                case 3:
                    dragController.stopAutoScroll();
                    activeRecyclerView.endDrag();
                    if (isPortraitDragEnabled()) {
                        scrollToColumn(indexOfRecycler(activeRecyclerView), true);
                    }
                    invalidate();
                    break;
                // On move (2), updateDrag is skipped while the controller auto-scrolls; its
                // onScrollDelta and onPageStep callbacks call updateDrag instead.
                case 2:
                    if (!dragController.isAutoScrolling()) {
                        updateDrag();
                        break;
                    }
                    break;
            }
            return true;
        } else {
            // The detector returns true when onFling handled a fling, which has already started a
            // snap.
            if (isPortraitDragEnabled() && gestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
            switch (motionEvent.getAction()) {
                // On down (0), any running snap animation is stopped so the finger takes over.
                case 0:
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                        break;
                    }
                    break;
                // A release that was not a fling snaps to the column nearest the viewport centre.
                case 1:
                case 3:
                    if (isPortraitDragEnabled()) {
                        scrollToColumn(findNearestColumn(), true);
                        break;
                    }
                    break;
            }
            return false;
        }
    }

    private float computeDragOffsetY(DragItemRecyclerView dragItemRecyclerView) {
        // No scroll offset is added, because the board scrolls only horizontally.
        return touchY - ((float) dragItemRecyclerView.getTop());
    }

    /**
     * Ties keep the lower index, and an empty list gives 0. Example: scroll 900 and width 1080 put
     * the centre at 1440; a column at 979 with width 939 has centre 1448, a distance of 8.
     */
    private int findNearestColumn() {
        int nearestIndex = 0;
        int centerX = getScrollX() + (getMeasuredWidth() / 2);
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerViews.size(); i++) {
            int distance = Math.abs((((View) ((RecyclerView) recyclerViews.get(i)).getParent()).getLeft() + (columnWidth / 2)) - centerX);
            if (distance < minDistance) {
                nearestIndex = i;
                minDistance = distance;
            }
        }
        return nearestIndex;
    }

    /**
     * Searches by identity. A view not in the list, including null, gives 0, and a view listed
     * twice gives its last position.
     */
    private int indexOfRecycler(DragItemRecyclerView dragItemRecyclerView) {
        int index = 0;
        for (int i = 0; i < recyclerViews.size(); i++) {
            if (recyclerViews.get(i) == dragItemRecyclerView) {
                index = i;
            }
        }
        return index;
    }

    private boolean isPortraitDragEnabled() {
        // Checked on every call, while the column width and scroll mode are fixed once in
        // onFinishInflate.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return dragEnabled && isPortrait;
    }

    private boolean isDragging() {
        return activeRecyclerView != null && activeRecyclerView.isDragging();
    }

    /**
     * columns is a column step relative to the column at the viewport centre. An out-of-range target
     * is ignored, but the drag is still updated.
     */
    @Override
    public final void onPageStep(int columns) {
        if (isDragging()) {
            // Example: with the viewport centre over column 2, a step of -1 targets column 1; a
            // step of 0 only refreshes the drag.
            int targetIndex = indexOfRecycler(findRecyclerAt((float) ((getWidth() / 2) + getScrollX()))) + columns;
            if (columns != 0 && targetIndex >= 0 && targetIndex < recyclerViews.size()) {
                scrollToColumn(targetIndex, true);
            }
            updateDrag();
            return;
        }
        // A callback that arrives when no drag is running stops auto-scroll.
        dragController.stopAutoScroll();
    }

    /**
     * Centres the column at index, clamped to 0..maxScrollX, and animates over 325 ms. For example,
     * viewport 1080 with a column 939 wide at left 979 gives 979 - 70 = 909.
     */
    public final void scrollToColumn(int index, boolean animate) {
        // An index at or past the end does nothing.
        if (recyclerViews.size() > index) {
            View view = (View) ((RecyclerView) recyclerViews.get(index)).getParent();
            int targetScrollX = view.getLeft() - ((getMeasuredWidth() - view.getMeasuredWidth()) / 2);
            int maxScrollX = contentFrame.getMeasuredWidth() - getMeasuredWidth();
            if (targetScrollX < 0) {
                targetScrollX = 0;
            }
            if (targetScrollX > maxScrollX) {
                targetScrollX = maxScrollX;
            }
            if (getScrollX() != targetScrollX) {
                // Any running animation is stopped first, so the new target replaces it.
                scroller.forceFinished(true);
                if (animate) {
                    // The scroller only computes positions; computeScroll applies them on each
                    // frame requested here.
                    scroller.startScroll(getScrollX(), getScrollY(), targetScrollX - getScrollX(), 0, 325);
                    ViewCompat.postInvalidateOnAnimation(this);
                    return;
                }
                scrollTo(targetScrollX, getScrollY());
            }
        }
    }

    @Override
    public final void onScrollDelta(int dx, int dy) {
        if (isDragging()) {
            scrollBy(dx, dy);
            updateDrag();
            return;
        }
        dragController.stopAutoScroll();
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            super.computeScroll();
            return;
        }
        int currX = scroller.getCurrX();
        int currY = scroller.getCurrY();
        if (!(getScrollX() == currX && getScrollY() == currY)) {
            scrollTo(currX, currY);
        }
        // During auto-scroll the finger stays still while the content moves, so the overlay is
        // placed again from the stored touch point.
        if (dragController.isAutoScrolling()) {
            overlay.setPosition(computeDragOffsetX(activeRecyclerView), computeDragOffsetY(activeRecyclerView));
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        boolean isPortrait;
        Resources resources = getResources();
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
        if (isPortrait) {
            // in portrait a column takes 87% of the screen width
            columnWidth = (int) (resources.getDisplayMetrics().widthPixels * 0.87);
        } else {
            // In landscape a column is a fixed 320 dp, for example 640 pixels at density 2.
            columnWidth = (int) (320.0f * resources.getDisplayMetrics().density);
        }
        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
        scroller = new Scroller(getContext(), new DecelerateInterpolator(1.1f));
        dragController = new DragController(getContext(), this);
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait together with scrollOnDrag selects column-by-column controller scrolling;
        // otherwise scrolling is free.
        dragController.setScrollMode((isPortrait && scrollOnDrag) ? DragController.ScrollMode.COLUMN : DragController.ScrollMode.FREE);
        overlay = new DragOverlayView(getContext());
        contentFrame = new FrameLayout(getContext());
        contentFrame.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rowContainer = new LinearLayout(getContext());
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);
        rowContainer.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // With splitting off, a second finger on another column does not start a separate touch
        // stream there.
        rowContainer.setMotionEventSplittingEnabled(false);
        contentFrame.addView(rowContainer);
        // The overlay is added after the row, so it is drawn on top of the columns.
        contentFrame.addView(overlay.getView());
        addView(contentFrame);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // handleTouch runs first, so during a drag every event is taken from the columns;
        // otherwise the scroll view's own interception decides.
        return handleTouch(motionEvent) || super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout snaps without animation. laidOut is set whether or not a snap happened,
        // so this runs at most once.
        if (!laidOut && isPortraitDragEnabled()) {
            scrollToColumn(findNearestColumn(), false);
        }
        laidOut = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return handleTouch(motionEvent) || super.onTouchEvent(motionEvent);
    }

    /**
     * Turns a fling into a snap to a nearby column. It uses the scroll position at touch-down to
     * tell which way the board has already moved.
     */
    private final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        private float downScrollX;

        private ScrollGestureListener() {
        }

        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            // Recorded on each down so that onFling can compare it with the scroll position at
            // lift.
            downScrollX = getScrollX();
            return super.onDown(motionEvent);
        }

        @Override
        public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            int column;
            // Finger x at lift in content coordinates. The column under it becomes liftColumn,
            // which stays 0 when x falls in a gap.
            float x = moveEvent.getX() + (float) getScrollX();
            int liftColumn = 0;
            for (column = 0; column < recyclerViews.size(); column++) {
                View view = (View) recyclerViews.get(column).getParent();
                if (((float) view.getLeft()) <= x && ((float) view.getRight()) > x) {
                    liftColumn = column;
                    break;
                }
            }
            // A negative velocity, a leftward fling, advances one column unless the board has
            // already scrolled back past its start. A rightward fling goes back one column unless
            // the board has scrolled forward. Example: lift over column 2, velocity -800, scroll
            // grown since down: target 3.
            if (velocityX < 0.0f) {
                if (getScrollX() < downScrollX) {
                    column = liftColumn;
                } else {
                    column = liftColumn + 1;
                }
            } else if (getScrollX() <= downScrollX) {
                column = liftColumn - 1;
            } else {
                column = liftColumn;
            }
            // Targets out of range are clamped to the first or last column.
            if (column < 0 || column > recyclerViews.size() - 1) {
                if (column < 0) {
                    column = 0;
                } else {
                    column = recyclerViews.size() - 1;
                }
            }
            scrollToColumn(column, true);
            return true;
        }
    }
}
