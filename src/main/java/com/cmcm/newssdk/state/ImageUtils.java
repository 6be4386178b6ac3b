/*
 * Decodes local bitmap files, exports cached network images as JPEGs and checks URL schemes.
 * saveImage gets the bitmap from ImageManager's cache by URL and writes it under "news/image" on
 * external storage. It then broadcasts a media-scanner request for the new file and shows a toast
 * naming the folder. The JPEG is encoded only when the cache returns a bitmap for that URL.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.newssdk.onews.bitmapcache.ImageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
    public static Bitmap decodeBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        Bitmap bitmap = null;
        if (filePath != null && filePath.startsWith("file://")) {
            filePath = filePath.substring(7);
        }
        try {
            // An OutOfMemoryError during decoding is caught and gives null, as does a file that
            // cannot be decoded.
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void saveImage(Context context, String url) {
        // The millisecond timestamp in the name keeps repeated saves from colliding.
        String filename = "news_" + System.currentTimeMillis() + ".jpg";
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/news/image";
        try {
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(folder + "/" + filename);
            file.createNewFile();
            Bitmap bitmap = ImageManager.getInstance().getCachedBitmap(url);
            if (null != bitmap) {
                FileOutputStream stream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting. The stream is flushed and closed before
                // the scan broadcast, so the scanner sees the complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
                stream.close();

                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(localIntent);
                Toast.makeText(context, "Already saved to " + folder , Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isHttpUrl(String url){
        // True for any non-empty string that starts with "http", which includes "https".
        return !TextUtils.isEmpty(url) ? url.startsWith("http") : false;
    }
}
