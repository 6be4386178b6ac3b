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
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

/**
 * Material spinner: an arc whose ends chase each other round the ring (after the platform's
 * MaterialProgressDrawable; RingAnimation, RingAnimationListener and DrawableCallbackBridge are its
 * animation, listener and callback).
 */
public class CircularProgressDrawable extends Drawable implements Animatable {
    static final Interpolator startInterpolator = new FastOutSlowInInterpolator();
    static final Interpolator endInterpolator = new FastOutSlowInInterpolator();

    final View view;
    boolean finishing;
    float rotationCount;
    private float rotation;
    private final RingState ring = new RingState(new DrawableCallbackBridge(this));
    private final Animation animation;
    private int width;
    private int height;

    public CircularProgressDrawable(Context context, View parent) {
        view = parent;
        animation = new RingAnimation(this, ring);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new RingAnimationListener(this, ring));
    }

    /** The finishing sweep: the start trim closes on the end trim while the ring turns on. */
    static void access$1400(float interpolatedTime, RingState ring) {
        float targetRotation = (float) (Math.floor(ring.savedRotation / 0.8f) + 1f);
        ring.setStartTrim(ring.savedStartTrim + (ring.savedEndTrim - ring.savedStartTrim) * interpolatedTime);
        ring.setRotation(ring.savedRotation + (targetRotation - ring.savedRotation) * interpolatedTime);
    }

    public final void setColors(int[] colors) {
        ring.colors = colors;
        ring.colorIndex = 0;
    }

    public final void setSizes(int width, int height, double innerRadius, int strokeWidth, float arrowWidth, float arrowHeight) {
        this.width = width;
        this.height = height;
        ring.centerRadius = innerRadius;
        ring.paint.setStrokeWidth(strokeWidth);
        ring.strokeWidth = strokeWidth;
        setBounds(0, 0, width, height);
    }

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
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        float inset = (float) (ring.centerRadius <= 0 ? ring.strokeWidth / 2f
                : Math.min(bounds.width(), bounds.height()) / 2f - ring.centerRadius);
        RectF arcBounds = new RectF(bounds);
        arcBounds.inset(inset, inset);
        float startAngle = (ring.startTrim + ring.rotation) * 360f;
        float sweepAngle = (ring.endTrim - ring.startTrim) * 360f;
        ring.paint.setColor(ring.colors[ring.colorIndex]);
        canvas.drawArc(arcBounds, startAngle, sweepAngle == 0 ? 1f : sweepAngle, false, ring.paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        ring.paint.setAlpha(alpha);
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

    @Override
    public void start() {
        animation.reset();
        ring.saveCurrent();
        // An arc left from the last run first closes (finishing) before a new sweep starts.
        if (ring.endTrim != ring.startTrim) {
            finishing = true;
            animation.setDuration(666L);
        } else {
            ring.colorIndex = 0;
            ring.startTrim = ring.endTrim = ring.rotation = 0f;
            ring.saveCurrent();
            animation.setDuration(1333L);
        }
        view.startAnimation(animation);
    }

    @Override
    public void stop() {
        view.clearAnimation();
        setRotation(0f);
        ring.setShowArrow(false);
        ring.colorIndex = 0;
        ring.startTrim = ring.endTrim = ring.rotation = 0f;
        ring.saveCurrent();
    }

    /** The arc: current and saved trims (fractions of a turn), rotation, stroke and colours. */
    static final class RingState {
        final Paint paint = new Paint();
        private final Drawable.Callback callback;
        int[] colors = {0xFF1976D2};
        int colorIndex;
        float startTrim;
        float endTrim;
        float rotation;
        float savedStartTrim;
        float savedEndTrim;
        float savedRotation;
        float strokeWidth = 5f;
        double centerRadius;
        boolean showArrow;

        RingState(Drawable.Callback callback) {
            this.callback = callback;
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.SQUARE);
        }

        float getArcLength() {
            return strokeWidth;
        }

        double getCircumference() {
            return centerRadius;
        }

        /** The saved end trim, where the next sweep's leading end starts from. */
        float getStartTrim() {
            return savedEndTrim;
        }

        /** The saved start trim, where the next sweep's trailing end starts from. */
        float getEndTrim() {
            return savedStartTrim;
        }

        float getRotation() {
            return savedRotation;
        }

        /** The trailing end of the next sweep starts where the last leading end stopped. */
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

        /** Moves to the next colour for the next sweep. */
        void resetTrim() {
            colorIndex = (colorIndex + 1) % colors.length;
        }

        void setShowArrow(boolean show) {
            showArrow = show;
        }
    }
}
