/*
 * Runnable that sets a given bitmap on an ImageView; FaviconLoadTask posts it to the view so the
 * change runs on the UI thread.
 */
package acr.browser.lightning.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapSetter implements Runnable {
    final  FaviconLoadTask task;
    final ImageView view;
    final Bitmap bitmap;

    BitmapSetter(FaviconLoadTask task, ImageView view, Bitmap bitmap) {
        this.task = task;
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        view.setImageBitmap(bitmap);
    }
}
