/*
 * Background job for BitmapLoader that decodes an image with ImageUtils and stores a non-null
 * result in the shared soft-reference cache. It then passes the result, possibly null, to the
 * callback on the worker thread.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.state.ImageUtils;

final class LoadTask implements Runnable {
    final BitmapLoader.Callback callback;
    final BitmapLoader loader;
    final String url;
    
    LoadTask(BitmapLoader loader, String url, BitmapLoader.Callback callback)
    {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        Bitmap bitmap = ImageUtils.decodeBitmap(this.url);
        // A failed decode is not cached, so the next load for the same URL tries again.
        if (bitmap != null) {
            BitmapLoader.memoryCache.put(this.url, bitmap);
        }
		Logger.noOpHook10();
		if (this.callback != null) {
			Logger.noOpHook10();
            this.callback.onBitmapLoaded(bitmap);
		}
    }
}
