/*
 * Draws and animates a touch ripple for a view: a filled circle at the view's center that fades in
 * while a press is held, and a ripple circle that grows from the touch point toward the center.
 * onTouch drives the sequence. A down posts PressRunnable after the tap timeout, and the end of
 * the fade-in may start a slow expansion. A release or cancel calls finishRipple, which hurries
 * the expansion and fades the ripple out, and the start of that fade schedules the click on
 * tapHandler. Animator listeners write the shared center, radius and paint fields, and draw reads
 * them.
 */
package com.cmcm.newssdk.ui.wave;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.cmcm.newssdk.ui.AnimationFrameCallback;

public final class RippleEffect {
    /**
     * Static, so every instance shares it. Once a down sets it false, other ripples ignore touches
     * until a tap's click message or a non-tap finish sets it true again.
     */
    static boolean tapAllowed = true;
    /**
     * Set once a release, a move out of bounds or a cancel ends the press. It blocks a second
     * finish and stops RippleEndListener from starting the slow expansion.
     */
    boolean pressCanceled;
    View.OnClickListener clickListener;
    ValueAnimator centerXAnimator;
    ValueAnimator centerYAnimator;
    ValueAnimator radiusAnimator;
    ValueAnimator fadeOutAnimator;
    ValueAnimator fadeInAnimator;
    public float maxRadius;
    float centerX;
    float centerY;
    float currentRadius;
    private float width;
    private float height;
    private float targetRadius;
    private RectF bounds = new RectF();
    private int maxAlpha = 255;
    private int minAlpha = 0;
    int fadeStartAlpha = 70;
    int fadeEndAlpha = 255;
    private int fillColor = 0;
    private int rippleColor = 0;
    private boolean rectangular = true;
    boolean pressPending = false;
    private boolean touching = false;
    /**
     * Duration in ms of the slow expansion that starts after the fade-in while the press is held.
     */
    long restartDelay = 1200;
    private long fadeOutDuration = 500;
    private long expandDuration = 250;
    long tapDelay = 150;
    boolean tapImmediately = false;
    private boolean alwaysRestart = true;
    Handler tapHandler = new TapHandler(this, Looper.getMainLooper());
    View view = null;
    float paddingLeft = 0.0f;
    float paddingRight = 0.0f;
    float paddingTop = 0.0f;
    float paddingBottom = 0.0f;
    Runnable pressRunnable = new PressRunnable(this);
    Paint fillPaint;
    Paint ripplePaint;
    AnimationFrameCallback invalidator;

    public RippleEffect(View v) {
        this.view = v;
        // Not rectangular, so setSize derives the radii from the view's diagonal.
        this.rectangular = false;
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.fillColor);
        this.fillPaint.setAntiAlias(true);
        // Both paints start transparent, and draw skips any circle whose alpha is zero.
        this.fillPaint.setAlpha(0);
        this.ripplePaint = new Paint();
        this.ripplePaint.setColor(this.rippleColor);
        this.ripplePaint.setAntiAlias(true);
        this.ripplePaint.setAlpha(0);
        this.invalidator = new RippleInvalidator(this);
    }

    /**
     * Animates center x, center y and radius together over durationMs, from their current values
     * to the view's center and targetRadius, at full ripple alpha.
     */
    void expandRipple(long durationMs) {
        this.ripplePaint.setAlpha(this.maxAlpha);
        this.centerXAnimator = ValueAnimator.ofFloat(new float[]{this.centerX, this.width / 2.0f}).setDuration(durationMs);
        ValueAnimator valueAnimator = this.centerXAnimator;
        TimeInterpolator linearInterpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.addUpdateListener(new CenterXUpdateListener(this));
        valueAnimator.start();
        this.centerYAnimator = ValueAnimator.ofFloat(new float[]{this.centerY, this.height / 2.0f}).setDuration(durationMs);
        valueAnimator = this.centerYAnimator;
        linearInterpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.addUpdateListener(new CenterYUpdateListener(this));
        valueAnimator.start();
        this.radiusAnimator = ValueAnimator.ofFloat(new float[]{this.currentRadius, this.targetRadius}).setDuration(durationMs);
        valueAnimator = this.radiusAnimator;
        linearInterpolator = new LinearInterpolator();
        valueAnimator.setInterpolator(linearInterpolator);
        valueAnimator.addUpdateListener(new RadiusUpdateListener(this));
        valueAnimator.start();
    }

    /**
     * Fades the ripple paint from maxAlpha to minAlpha after startDelay. triggerTap is passed on
     * so that the start of the fade schedules the click.
     */
    private void fadeRipple(long duration, long startDelay, boolean triggerTap) {
        this.fadeOutAnimator = ValueAnimator.ofInt(new int[]{this.maxAlpha, this.minAlpha}).setDuration(duration);
        this.fadeOutAnimator.setInterpolator(new LinearInterpolator());
        this.fadeOutAnimator.setStartDelay(startDelay);
        this.fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(this));
        this.fadeOutAnimator.addListener(new FadeEndListener(this, triggerTap));
        this.fadeOutAnimator.start();
    }

    /**
     * Ends a press. triggerTap is true only for a release that counts as a tap.
     */
    private void finishRipple(boolean triggerTap) {
        boolean expanding;
        touching = false;
        if (!triggerTap) {
            // No click message will follow, so other ripples are released here.
            tapAllowed = true;
        }
        // If the ripple is still expanding or the fill is still fading in, the expansion is
        // finished quickly before the fade; otherwise a fade alone is enough.
        if ((centerXAnimator != null && centerXAnimator.isRunning()) || (fadeInAnimator != null && fadeInAnimator.isRunning())) {
            float fractionRemaining;
            if (centerXAnimator == null || !centerXAnimator.isRunning()) {
                expanding = false;
            } else {
                expanding = true;
            }
            if (fadeOutAnimator != null) {
                fadeOutAnimator.cancel();
            }
            if (fadeInAnimator != null) {
                fadeInAnimator.cancel();
            }
            if (centerXAnimator != null) {
                centerXAnimator.cancel();
            }
            if (centerYAnimator != null) {
                centerYAnimator.cancel();
            }
            if (radiusAnimator != null) {
                if (radiusAnimator.isRunning()) {
                    // For example, a radius animation 40% done leaves 0.6, so with expandDuration
                    // 250 the rest of the expansion takes 150 ms and the fade starts after 150 ms.
                    fractionRemaining = 1.0f - radiusAnimator.getAnimatedFraction();
                } else {
                    fractionRemaining = 1.0f;
                }
                radiusAnimator.cancel();
            } else {
                fractionRemaining = 1.0f;
            }
            if (this.ripplePaint != null) {
                this.ripplePaint.setAlpha(this.maxAlpha);
            }
            // The expansion restarts from the current center and radius, so shortening it does not
            // make the circle jump.
            if (triggerTap || expanding || this.alwaysRestart) {
                expandRipple((long) (((float) this.expandDuration) * fractionRemaining));
            }
            fadeRipple(this.tapDelay, (long) (((float) this.expandDuration) * fractionRemaining), triggerTap);
            return;
        }
        if (this.fadeOutAnimator != null) {
            this.fadeOutAnimator.cancel();
        }
        if (this.fadeInAnimator != null) {
            this.fadeInAnimator.cancel();
        }
        if (this.fillPaint != null) {
            this.fillPaint.setAlpha(0);
            this.invalidator.trigger(false);
        }
        // Nothing was animating, so the fill is hidden and the ripple fades over fadeOutDuration
        // at once.
        fadeRipple(this.fadeOutDuration, 0, triggerTap);
    }

    private void cancelPendingPress() {
        this.view.removeCallbacks(this.pressRunnable);
    }

    public final void useSubtleStyle() {
        this.maxAlpha = 18;
        this.minAlpha = 0;
        this.fadeStartAlpha = 4;
        this.fadeEndAlpha = 5;
    }

    public final void setSize(float h, float w) {
        this.height = h;
        this.width = w;
        // For example, h 300 and w 400 give a diagonal of 500. Since rectangular is false,
        // targetRadius and maxRadius are 250, enough to reach every corner from the center.
        float diagonalSize = (float) Math.sqrt((double) ((Math.abs(this.height) * Math.abs(this.height)) + (Math.abs(this.width) * Math.abs(this.width))));
        this.targetRadius = this.rectangular ? Math.min(this.height, this.width) / 2.2f : diagonalSize / 2.0f;
        this.maxRadius = this.rectangular ? Math.min(this.height, this.width) / 2.2f : diagonalSize / 2.0f;
        this.bounds.set(this.paddingLeft, this.paddingRight, this.width, this.height);
        this.view.invalidate();
    }

    public final void setColors(int fillColor, int rippleColor) {
        this.fillColor = fillColor;
        this.rippleColor = rippleColor;
        if (this.fillPaint != null) {
            this.fillPaint.setColor(this.fillColor);
            // Paint.setColor also takes its alpha from the color, so the fill is made transparent
            // again here.
            this.fillPaint.setAlpha(0);
        }
        if (this.ripplePaint != null) {
            this.ripplePaint.setColor(this.rippleColor);
        }
    }

    public final void draw(Canvas canvas) {
        canvas.save();
        // Drawing is clipped to a rectangle inset by paddingLeft on both sides and by paddingTop
        // at the top.
        canvas.clipRect(this.paddingLeft, this.paddingTop, this.width - this.paddingLeft, this.height);
        if (this.fillPaint != null && this.fillPaint.getAlpha() != 0) {
            canvas.drawCircle(this.width / 2.0f, this.height / 2.0f, this.maxRadius, this.fillPaint);
        }
        if (this.ripplePaint != null && this.ripplePaint.getAlpha() != 0) {
            canvas.drawCircle(this.centerX, this.centerY, this.currentRadius, this.ripplePaint);
        }
        canvas.restore();
    }

    public final void onTouch(MotionEvent event) {
        // Touches are ignored while another instance holds tapAllowed false; the instance that
        // cleared it still gets its own events through touching.
        if (tapAllowed || this.touching) {
            switch (event.getAction()) {
                // ACTION_DOWN resets both circles, records the touch point as the ripple center,
                // and posts PressRunnable after the tap timeout, replacing any press still
                // pending.
                case 0:
                    this.touching = true;
                    tapAllowed = false;
                    this.pressCanceled = false;
                    this.currentRadius = 0.0f;
                    if (this.fillPaint != null) {
                        this.fillPaint.setAlpha(0);
                    }
                    if (this.ripplePaint != null) {
                        this.ripplePaint.setAlpha(0);
                    }
                    this.centerX = event.getX();
                    this.centerY = event.getY();
                    if (this.pressPending) {
                        cancelPendingPress();
                    }
                    this.pressPending = true;
                    this.view.postDelayed(this.pressRunnable, (long) ViewConfiguration.getTapTimeout());
                    return;
                // ACTION_UP: if the press is still pending, the fill fade-in starts at once so
                // even a quick tap shows it, and the press then ends as a tap.
                case 1:
                    if (!this.pressCanceled) {
                        if (this.pressPending) {
                            cancelPendingPress();
                            this.pressRunnable.run();
                        }
                        // Set before finishRipple, so cancelling the fade-in there does not let
                        // RippleEndListener start the slow expansion.
                        this.pressCanceled = true;
                        finishRipple(true);
                        return;
                    }
                    return;
                // ACTION_MOVE outside the bounds ends the press without a click.
                case 2:
                    if (!this.pressCanceled && !this.bounds.contains(event.getX(), event.getY())) {
                        cancelPendingPress();
                        this.pressCanceled = true;
                        finishRipple(false);
                        return;
                    }
                    return;
                // ACTION_CANCEL ends the press without a click.
                case 3:
                    if (this.pressPending) {
                        cancelPendingPress();
                    }
                    if (!this.pressCanceled) {
                        this.pressCanceled = true;
                        finishRipple(false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final void setClickListener(View.OnClickListener ocl) {
        this.clickListener = ocl;
    }

    public final void setImmediateTap() {
        this.tapImmediately = true;
    }
}
