/*
 * A clickable layout for news items that paints its ripple over its children and lets callers run
 * actions when it leaves the window. The constructors set the ripple colors and the subtle style,
 * then turn off the ripple painting in the base class's onDraw, and dispatchDraw paints the ripple
 * after the children. A size change passes the padding and size to the ripple. A detach runs each
 * registered listener once and then forgets it.
 */
package com.cmcm.newssdk.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.color.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsItemRootLayout extends RectClickRelativeLayout {
    private boolean drawEnabled = true;
    /**
     * Listeners to run on the next detach; addDetachListener refuses null and duplicate entries.
     */
    private List<NativeAdListener> detachListeners = new ArrayList<>();

    public NewsItemRootLayout(Context context) {
        super(context);
        setupWave();
    }

    public NewsItemRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWave();
    }

    private void setupWave() {
        int colors = UiUtils.getColor2(NewsResources.ConfigKeys.rippleColor);
        int rippleColor = UiUtils.getColor2(NewsResources.ConfigKeys.rippleColor);
        if (this.rippleEffect != null) {
            this.rippleEffect.setColors(colors, rippleColor);
        }
        if (this.rippleEffect != null) {
            this.rippleEffect.useSubtleStyle();
        }
        // Without this, the base onDraw would also paint the ripple beneath the children.
        suppressRipple();
    }

    public final void addDetachListener(NativeAdListener listener) {
        if (!(listener == null || this.detachListeners == null || this.detachListeners.contains(listener))) {
            this.detachListeners.add(listener);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any exception from drawing is printed and swallowed, so a failed frame does not
        // propagate out of the draw pass.
        try {
            super.dispatchDraw(canvas);
            if (this.rippleEffect != null && this.drawEnabled) {
                this.rippleEffect.draw(canvas);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!(this.detachListeners == null || this.detachListeners.isEmpty())) {
            if (Logger.DEBUG) {
                Logger.trace();
            }
            for (NativeAdListener adListener : this.detachListeners) {
                adListener.onAction();
            }
            // Cleared after running, so a later detach runs only the listeners added since.
            this.detachListeners.clear();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (h > 0 && w > 0 && this.rippleEffect != null) {
            RippleEffect rippleEffect = this.rippleEffect;
            float paddingLeft = (float) getPaddingLeft();
            float paddingRight = (float) getPaddingRight();
            float paddingTop = (float) getPaddingTop();
            float paddingBottom = (float) getPaddingBottom();
            // Padding is stored before setSize, which reads it when it sets the ripple bounds.
            rippleEffect.paddingLeft = paddingLeft;
            rippleEffect.paddingRight = paddingRight;
            rippleEffect.paddingTop = paddingTop;
            rippleEffect.paddingBottom = paddingBottom;
            this.rippleEffect.setSize((float) h, (float) w);
        }
    }
}
