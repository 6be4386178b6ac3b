/*
 * Receives bitmaps from BitmapLoader for an ImageAdView and hands them to its view.
 */
package com.cmcm.newssdk.ui.ad;

import android.graphics.Bitmap;

import com.cmcm.newssdk.onews.bitmapcache.BitmapLoader;

final class ImageAdBitmapCallback implements BitmapLoader.Callback {
    final ImageAdView adView;

    ImageAdBitmapCallback(ImageAdView contentAdItem) {
        this.adView = contentAdItem;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // View.post runs the setter on the UI thread.
        this.adView.holder.placeholder.post(new BitmapSetRunnable(this, bitmap));
    }
}
