/*
 * A RelativeLayout that shows a ripple while pressed and delivers clicks through it. Touches that
 * the base view consumes go to the RippleEffect, which animates and, once the release fade starts,
 * calls the listener given to setOnClickListener.
 */
package com.cmcm.newssdk.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RectClickRelativeLayout extends RelativeLayout {
    public RippleEffect rippleEffect = null;
    protected boolean touchEnabled = true;
    private boolean drawSuppressed = false;

    public RectClickRelativeLayout(Context context) {
        this(context, null);
    }

    public RectClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; this turns it on so the ripple can be painted.
        setWillNotDraw(false);
        rippleEffect = new RippleEffect(this);
        rippleEffect.setImmediateTap();
        // Uses the base setter because the override below sends listeners to the ripple. This
        // no-op listener makes the view clickable, so onTouchEvent consumes touches.
        super.setOnClickListener(new LayoutClickListener(this));
    }

    public final void suppressRipple() {
        drawSuppressed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawSuppressed) {
            rippleEffect.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (h > 0 && w > 0 && rippleEffect != null) {
            rippleEffect.setSize((float) h, (float) w);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eatEvent = super.onTouchEvent(event);
        // The ripple sees only events that super.onTouchEvent consumed, and only while
        // touchEnabled is set.
        if (touchEnabled && eatEvent) {
            rippleEffect.onTouch(event);
        }
        return eatEvent;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        rippleEffect.setClickListener(listener);
    }
}
