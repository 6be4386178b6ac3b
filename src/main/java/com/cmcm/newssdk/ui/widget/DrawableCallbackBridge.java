/*
 * Forwards every Drawable.Callback request to the enclosing CircularProgressDrawable, so a child
 * drawable's redraws and scheduled runnables go through that drawable's own callback; the who
 * argument is ignored.
 */
package com.cmcm.newssdk.ui.widget;

import android.graphics.drawable.Drawable;

final class DrawableCallbackBridge implements Drawable.Callback {
    final /* synthetic */ CircularProgressDrawable drawable;

    DrawableCallbackBridge(CircularProgressDrawable drawable_CircularProgressDrawable) {
        drawable = drawable_CircularProgressDrawable;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // The outer drawable invalidates itself, since the child has no host of its own.
        drawable.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        drawable.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        drawable.unscheduleSelf(what);
    }
}
