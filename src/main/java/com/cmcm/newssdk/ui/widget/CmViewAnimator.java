package com.cmcm.newssdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that shows one child at a time (content, empty page ...).
 */
public class CmViewAnimator extends ViewAnimator {
    /**
     * For building in code, as NewsPulltoRefreshListView does.
     */
    public CmViewAnimator(Context context) {
        super(context);
    }

    /**
     * Needed for inflation from XML layouts.
     */
    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
