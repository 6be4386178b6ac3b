/*
 * Lays out children and draws a ripple under the finger: a press grows a radial-gradient circle, a
 * move keeps it or hides it depending on whether the finger is still inside, and a release expands
 * it across the view before the callback fires. onTouchEvent starts ObjectAnimators on the
 * "radius" property, setRadius rebuilds the shader and invalidates, and onDraw paints the circle.
 * The two listeners share the animating flag and reset the ripple when an animation ends.
 */
package com.cmcm.newssdk.ui.widget.rippleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.callback.SimpleCallback;
import com.cmcm.newssdk.onews.data.Logger;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("ClickableViewAccessibility")
public class RippleView extends RelativeLayout {
	
	private float radius;
    private float centerX;
    private float centerY;
    /**
     * View diagonal in pixels, updated in onSizeChanged; a 300 by 400 view gives 500.
     */
    private float maxRadius;
    private RadialGradient gradient;
    private Paint paint;
    private ObjectAnimator animator;
    private float density;
    /**
     * View rectangle in parent coordinates, captured on each press; the move branch relies on an
     * earlier press having set it.
     */
    private Rect bounds;
    private boolean outOfBounds;
    /**
     * Written by the animator listeners.
     */
    boolean animating = false;
    private int color;
    /**
     * Multiplier on the color's own alpha, used for the gradient's center color.
     */
    private float alpha;
    private boolean rippleEnabled = true;

    SimpleCallback callback = null;
    
    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.clipPath = new Path();

        this.density = (float)context.getResources().getDisplayMetrics().density;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.paint = new Paint(1);
        this.paint.setAlpha(100);
        this.color = Color.BLACK;
        this.alpha = 0.2f;
        TypedArray a = context.obtainStyledAttributes(attrs, NewsResources.styleable.RippleView);
        this.color = a.getColor(NewsResources.styleable.RippleView_rippleColor, this.color);
        this.alpha = a.getFloat(NewsResources.styleable.RippleView_rippleAlpha, this.alpha);
        this.rippleEnabled = a.getBoolean(NewsResources.styleable.RippleView_rippleEnabled, this.rippleEnabled);
        a.recycle();
    }

    private int getRippleRadius() {
    	// Fixed press radius of 50 dp rounded to pixels; for example, density 2.0 gives 100.
    	return (int)(50.0F * this.density + 0.5F);
    }

    // Called by ObjectAnimator through the "radius" property.
    public final void setRadius(float radius) {
        this.radius = radius;
        // A zero radius skips rebuilding the shader; the redraw then uses a zero-sized circle.
        if(this.radius > 0.0F) {
        	float centerX = this.centerX;
        	float centerY = this.centerY;
        	float r = this.radius;
        	int colorValue = this.color;
        	// The center color scales the base alpha: black with alpha 0.2 gives round(0.2 × 255)
        	// = 51, while the edge keeps the full color.
        	int color = Color.argb(Math.round(this.alpha * (float)Color.alpha(colorValue)), Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
        	this.gradient = new RadialGradient(centerX, centerY, r, color, this.color, Shader.TileMode.MIRROR);
        	paint.setShader(gradient);
        }

        this.invalidate();
    }

    public final void setRippleCallback(SimpleCallback callback) {
        this.callback = callback;
    }
    
    private Path clipPath;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!this.isInEditMode()) {
	    	canvas.save(2);
	    	clipPath.reset();	    	
			clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
	    	canvas.clipPath(clipPath);
	    	canvas.restore();
	    	canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.maxRadius = (float)Math.sqrt((double)(w * w + h * h));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	String actionName = String.valueOf(ev.getActionMasked());Logger.debug();String animaionName = String.valueOf(animating);Logger.debug();String boundsname = String.valueOf(outOfBounds);Logger.debug();
        
        boolean retValue;
        // The superclass runs first so normal click handling still happens; its result is returned
        // only for events this method does not consume.
        retValue = super.onTouchEvent(ev);
        
        if(ev.getActionMasked() == MotionEvent.ACTION_DOWN && this.isEnabled() && this.rippleEnabled) {
            // Press: record the bounds and touch point, then grow the radius from 0 to the press
            // radius over 200 ms.
            this.bounds = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
            this.outOfBounds = false;
            this.centerX = ev.getX();
            this.centerY = ev.getY();
            this.animator = ObjectAnimator.ofFloat(this, "radius", new float[]{0.0F, (float)this.getRippleRadius()}).setDuration(200L);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addListener(new RippleResetListener(this));
            this.animator.start();
            return true;
        } else if(ev.getActionMasked() == MotionEvent.ACTION_MOVE && this.isEnabled() && this.rippleEnabled) {
            this.centerX = ev.getX();
            this.centerY = ev.getY();
            // Touch coordinates are local, so left and top are added before comparing them with
            // the parent-coordinate bounds.
            this.outOfBounds = !this.bounds.contains(this.getLeft() + (int)ev.getX(), this.getTop() + (int)ev.getY());
            // Outside the view the ripple is hidden; inside, the full press radius is shown at
            // once, without animation.
            if(this.outOfBounds) {
                this.setRadius(0.0F);
            } else {
                this.setRadius((float)this.getRippleRadius());
            }

            return true;
        } else if(ev.getActionMasked() == MotionEvent.ACTION_UP && ! this.outOfBounds && this.isEnabled()) {
            this.centerX = ev.getX();
            this.centerY = ev.getY();
            // The target is at least the diagonal: a touch at (100, 100) in a 300 by 400 view
            // gives max(141, 500) = 500.
            float radialRadius = Math.max((float)Math.sqrt((double)(this.centerX * this.centerX + this.centerY * this.centerY)), this.maxRadius);
            if(this.animating) {
                // Stops the press animation so that only one animator drives the radius.
                this.animator.cancel();
            }

            this.animator = ObjectAnimator.ofFloat(this, "radius", new float[]{(float)this.getRippleRadius(), radialRadius});
            this.animator.setDuration(200L);
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.animator.addListener(new RippleCallbackListener(this));
            this.animator.start();
            return true;
        }

        return retValue;
    }
}
