/*
 * Puts a loaded bitmap into an ImageAdView's placeholder image when run.
 */
package com.cmcm.newssdk.ui.ad;

import android.graphics.Bitmap;

import com.cmcm.newssdk.onews.data.Logger;

final class BitmapSetRunnable implements Runnable {
    final Bitmap bitmap;
    final ImageAdBitmapCallback callback;

    BitmapSetRunnable(ImageAdBitmapCallback iAdBitmapCallback, Bitmap bitmap2) {
        this.callback = iAdBitmapCallback;
        this.bitmap = bitmap2;
    }

    @Override
    public final void run() {
        Logger.noOpHook10();
        // Reads the item's current holder at run time, not at the moment the bitmap arrived.
        this.callback.adView.holder.placeholder.setImageBitmap(this.bitmap);
    }
}
