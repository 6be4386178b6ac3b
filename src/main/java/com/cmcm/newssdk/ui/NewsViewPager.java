/*
 * A RtlViewPager that can refuse touch input and that logs errors thrown while drawing.
 */
package com.cmcm.newssdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.cmcm.newssdk.ui.viewpager.RtlViewPager;

public class NewsViewPager extends RtlViewPager {
    private boolean mTouchDisabled = false;

    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draws children in plain index order instead of the pager's own order.
        return i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the pager neither intercepts nor consumes touches, so swiping does not
        // page.
        if (mTouchDisabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchDisabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        // An exception while drawing is printed and logged instead of propagating.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NewsViewPager", e.toString());
        }
    }
}
