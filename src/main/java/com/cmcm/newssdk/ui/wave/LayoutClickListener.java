package com.cmcm.newssdk.ui.wave;

import android.view.View;

/**
 * Placeholder click listener that only makes the layout clickable.
 */
final class LayoutClickListener implements View.OnClickListener {
    final RectClickRelativeLayout layout;

    LayoutClickListener(RectClickRelativeLayout rectClickRelativeLayout) {
        this.layout = rectClickRelativeLayout;
    }

    // Makes the layout clickable; the actual click is delivered by the ripple effect.
    @Override
    public final void onClick(View view) {
    }
}
