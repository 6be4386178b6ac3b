package com.cmcm.newssdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The spinner MareriaProgressBar shows: an arc on a ring. RingAnimation moves the arc's two ends
 * round the ring one after the other while the whole ring turns, RingAnimationListener starts each
 * sweep, and the ring redraws through DrawableCallbackBridge.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    /** Moves the leading end of the arc: fast at first. */
    static final Interpolator startInterpolator = new DecelerateInterpolator();
    /** Moves the trailing end: slow at first, so the arc grows and shrinks again in each sweep. */
    static final Interpolator endInterpolator = new AccelerateInterpolator();

    final View view;
    boolean finishing;
    float rotationCount;
    private float rotation;
    private int alpha = 255;
    private final RingState ring = new RingState(new DrawableCallbackBridge(this));
    private final Animation animation;
    private int width;
    private int height;

    public CircularProgressDrawable(Context context, View parent) {
        view = parent;
        animation = new RingAnimation(this, ring);
        // Repeats without end; RingAnimationListener starts each new sweep on repeat.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new RingAnimationListener(this, ring));
    }

    /**
     * One frame of closing the arc left from the last run: its trailing end moves up to its leading
     * end while the ring turns on to its next whole turn.
     */
    static void finishArc(float interpolatedTime, RingState ring) {
        // The next whole turn above savedRotation: 2.3 goes on to 3, and 2.0 makes a full turn to
        // 3. At time 0.5, with trims saved at 0.1 and 0.6, startTrim becomes 0.35.
        float nextTurn = (float) Math.floor(ring.savedRotation) + 1f;
        ring.setStartTrim(ring.savedStartTrim + (ring.savedEndTrim - ring.savedStartTrim) * interpolatedTime);
        ring.setRotation(ring.savedRotation + (nextTurn - ring.savedRotation) * interpolatedTime);
    }

    public final void setColors(int[] colors) {
        ring.colors = colors;
        // Must be non-empty and set before the first draw, since draw and resetTrim index into it.
        ring.colorIndex = 0;
    }

    /** The arrow sizes are not used: the ring shows no arrow. */
    public final void setSizes(int width, int height, double innerRadius, int strokeWidth, float arrowWidth, float arrowHeight) {
        this.width = width;
        this.height = height;
        ring.radius = innerRadius;
        ring.strokeWidth = strokeWidth;
        ring.paint.setStrokeWidth(strokeWidth);
        // The bounds equal the intrinsic size, so draw centres the ring in 0..width by 0..height.
        setBounds(0, 0, width, height);
    }

    /** Turns the whole drawing, in degrees. */
    void setRotation(float rotation) {
        this.rotation = rotation;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        // This rotation is in degrees and turns the canvas. ring.rotation, in turns, is added to
        // the arc's start below.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        RectF ringBounds = new RectF(bounds);
        // Shrinks the bounds to the ring's radius: with 100x100 bounds and radius 40, inset = 50 -
        // 40 = 10, leaving an 80x80 oval.
        float inset = Math.min(bounds.width(), bounds.height()) / 2f - (float) ring.radius;
        ringBounds.inset(inset, inset);
        ring.paint.setColor(ring.colors[ring.colorIndex]);
        ring.paint.setAlpha(alpha);
        // Trims and rotation are in turns of the ring; an empty arc still shows as a dot.
        float sweep = (ring.endTrim - ring.startTrim) * 360f;
        canvas.drawArc(ringBounds, (ring.startTrim + ring.rotation) * 360f, sweep == 0f ? 1f : sweep, false, ring.paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animation.hasStarted() && !animation.hasEnded();
    }

    /**
     * Starting again while an arc is drawn (MareriaProgressBar starts the spinner on each layout)
     * first closes that arc in a shorter finishing sweep.
     */
    @Override
    public void start() {
        // Reset before saving, so the sweep starts from time zero with the arc as it stands.
        animation.reset();
        ring.saveCurrent();
        // An arc is still showing. It is closed in 666 ms, about half the 1333 ms of a full sweep.
        if (ring.endTrim != ring.startTrim) {
            finishing = true;
            animation.setDuration(666L);
        } else {
            ring.clear();
            animation.setDuration(1333L);
        }
        // A view Animation advances only while that view draws.
        view.startAnimation(animation);
    }

    @Override
    public void stop() {
        view.clearAnimation();
        // Clears both the canvas rotation and the arc, so the next start takes the full-length
        // path.
        setRotation(0f);
        ring.clear();
    }

    /**
     * The arc, in turns of the ring: its trailing end (startTrim), its leading end (endTrim) and
     * the ring's own turn (rotation), with the values saved when a sweep starts, from which
     * RingAnimation moves them.
     */
    static final class RingState {
        final Paint paint = new Paint();
        private final Drawable.Callback callback;
        int[] colors;
        int colorIndex;
        float startTrim;
        float endTrim;
        float rotation;
        float savedStartTrim;
        float savedEndTrim;
        float savedRotation;
        float strokeWidth;
        double radius;
        boolean showArrow;

        RingState(Drawable.Callback callback) {
            this.callback = callback;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /** The shortest arc RingAnimation keeps: one stroke width. */
        float getArcLength() {
            return strokeWidth;
        }

        /** The ring's radius; RingAnimation multiplies it by 2 pi itself. */
        double getCircumference() {
            return radius;
        }

        /** Where the leading end stood when the sweep started (RingAnimation sets it with setEndTrim). */
        float getStartTrim() {
            return savedEndTrim;
        }

        /** Where the trailing end stood when the sweep started (set back with setStartTrim). */
        float getEndTrim() {
            return savedStartTrim;
        }

        float getRotation() {
            return savedRotation;
        }

        /** Where the leading end stands now: the next sweep's trailing end starts there. */
        float getStartingRotation() {
            return endTrim;
        }

        void setStartTrim(float startTrim) {
            this.startTrim = startTrim;
            callback.invalidateDrawable(null);
        }

        void setEndTrim(float endTrim) {
            this.endTrim = endTrim;
            callback.invalidateDrawable(null);
        }

        void setRotation(float rotation) {
            this.rotation = rotation;
            callback.invalidateDrawable(null);
        }

        void saveCurrent() {
            savedStartTrim = startTrim;
            savedEndTrim = endTrim;
            savedRotation = rotation;
        }

        /** Each sweep is drawn in the next of the colours. */
        void resetTrim() {
            // With 3 colours the index goes 0, 1, 2, 0.
            colorIndex = (colorIndex + 1) % colors.length;
        }

        void setShowArrow(boolean show) {
            showArrow = show;
        }

        /** An empty arc in the first colour, the ring not turned. */
        void clear() {
            colorIndex = 0;
            startTrim = endTrim = rotation = 0f;
            // The saved values are zeroed too, so the next sweep starts from an empty arc.
            saveCurrent();
        }
    }
}
