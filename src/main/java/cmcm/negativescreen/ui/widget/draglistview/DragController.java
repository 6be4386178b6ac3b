/*
 * Edge auto-scroll for a drag. startAutoScroll posts a repeating runnable on a Handler, and each
 * run calls the DragListener with either a one-column page step or a pixel delta. stopAutoScroll
 * ends the loop by clearing the flag and every pending message. The listener does the actual
 * scrolling.
 */
package cmcm.negativescreen.ui.widget.draglistview;

import android.content.Context;
import android.os.Handler;

/**
 * Scrolls a board while a dragged item is held at its left or right edge: a column at a time
 * (every second) or by a few pixels every frame.
 */
public class DragController {
    public enum EdgeDirection {LEFT, RIGHT}

    public enum ScrollMode {COLUMN, FREE}

    public interface DragListener {
        void onScrollDelta(int dx, int dy);

        void onPageStep(int columns);
    }

    /**
     * Uses the looper of the thread that constructs the controller, so the scroll callbacks run on
     * that thread.
     */
    private final Handler handler = new Handler();
    private final DragListener listener;
    private final int speed;
    private ScrollMode scrollMode = ScrollMode.FREE;
    private EdgeDirection direction;
    private boolean autoScrolling;

    public DragController(Context context, DragListener listener) {
        this.listener = listener;
        // 8dp in pixels, truncated; at density 2.0 that is 16px per step.
        this.speed = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void startAutoScroll(EdgeDirection edgeDirection) {
        // A repeated call for the direction already scrolling is ignored, so it can be called on
        // every move event without restarting the loop.
        if (autoScrolling && direction == edgeDirection) {
            return;
        }
        // Stopping first removes the runnable of the earlier direction, so two loops never run at
        // once.
        stopAutoScroll();
        direction = edgeDirection;
        autoScrolling = true;
        // +1 for right and -1 for left; it is used as the column count or multiplied into dx.
        final int sign = edgeDirection == EdgeDirection.RIGHT ? 1 : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!autoScrolling) {
                    return;
                }
                // scrollMode is read on every run, so setScrollMode takes effect during a running
                // scroll.
                if (scrollMode == ScrollMode.COLUMN) {
                    listener.onPageStep(sign);
                    handler.postDelayed(this, 1000);
                } else {
                    listener.onScrollDelta(sign * speed, 0);
                    // 12ms between steps is about 83 steps a second; at 16px a step that is
                    // roughly 1333px per second.
                    handler.postDelayed(this, 12);
                }
            }
        });
    }
}
