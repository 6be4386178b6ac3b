/*
 * Bitmap loader callback. For each loaded bitmap it posts a BitmapPostRunnable through the
 * ImageView, so the bitmap is set on the view's UI thread rather than on the thread that delivered
 * it.
 */
package com.cmcm.newssdk.nativead;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cmcm.newssdk.onews.bitmapcache.BitmapLoader;

final class ImageViewBitmapCallback implements BitmapLoader.Callback {
    final ImageView imageView;

    ImageViewBitmapCallback(final ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap) {
        imageView.post(new BitmapPostRunnable(this, bitmap));
    }
}
