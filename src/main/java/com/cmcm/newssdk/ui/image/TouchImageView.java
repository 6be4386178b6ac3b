/*
 * Keeps the picture's transform in one Matrix that each gesture edits and hands back to the view.
 * A pinch scales the matrix about the fingers, and zoom tracks the scale above the fitted picture.
 * A one-finger move pans the picture while zoom is above 1. A new drawable or a new view size
 * discards both and fits the picture again. At 1x, touches fall through to ImageView's own
 * handling.
 */
package com.cmcm.newssdk.ui.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture can be zoomed with a pinch (1x to 4x of the fitted size) and dragged
 * while zoomed. resetZoom fits the picture to the view, centred.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped to 1..4, and the factor is whatever gets there from the
                // current zoom. At zoom 3.5 with a detector factor of 1.5, 5.25 is cut to 4 and
                // the matrix is scaled by 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public final void resetZoom() {
        zoom = 1f;
        Drawable drawable = getDrawable();
        matrix.reset();
        // With no drawable, a drawable without a width, or a view not yet laid out, the matrix
        // stays the identity.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning waits while a pinch is in progress, so the two never move the picture in the
        // same event.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Stored on every event, down included, so the first move pans from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        // While zoomed the pager must not take the drag; at 1x a tap still reaches the click listener.
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        return zoom > 1f || super.onTouchEvent(event);
    }
}
