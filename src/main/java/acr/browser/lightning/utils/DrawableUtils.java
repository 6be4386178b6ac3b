package acr.browser.lightning.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class DrawableUtils {

    /**
     * Draws the drawable into a bitmap of its own size, tinted light on a dark theme and dark
     * otherwise.
     */
    public static Bitmap getBitmap(Context context, int resId, boolean dark) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // A drawable with no intrinsic size reports -1, and createBitmap throws for that size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
        drawable.setColorFilter(dark ? Color.WHITE : Color.DKGRAY, PorterDuff.Mode.SRC_IN);
        drawable.draw(canvas);
        return bitmap;
    }
}
