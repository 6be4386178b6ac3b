/*
 * Runnable that sets the bitmap on its owning callback's ImageView when it runs.
 * ImageViewBitmapCallback posts it to that view's message queue.
 */
package com.cmcm.newssdk.nativead;

import android.graphics.Bitmap;

final class BitmapPostRunnable implements Runnable {
    final ImageViewBitmapCallback owner;
    final Bitmap bitmap;

    BitmapPostRunnable(final ImageViewBitmapCallback owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        owner.imageView.setImageBitmap(bitmap);
    }
}
