/*
 * Two small helpers: a close that accepts null and prints an IOException instead of throwing it,
 * and favicon padding.
 */
package acr.browser.lightning.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Closeable;
import java.io.IOException;

public final class Utils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the favicon into a bitmap 4dp larger, centred on a transparent border.
     */
    public static Bitmap prepareFavicon(Bitmap bitmap) {
        // The padding is 4dp converted to pixels and truncated. At density 2.0 it is 8px, so a
        // 16x16 favicon becomes 24x24 and is drawn at 4,4; at density 1.5 it is 6px, with an
        // offset of 3.
        int padding = (int) (4 * Resources.getSystem().getDisplayMetrics().density);
        Bitmap paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + padding, bitmap.getHeight() + padding, Bitmap.Config.ARGB_8888);
        new Canvas(paddedBitmap).drawBitmap(bitmap, padding / 2, padding / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return paddedBitmap;
    }
}
