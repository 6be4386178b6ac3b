/*
 * Loads the favicon for one history item off the UI thread and shows it on a given ImageView.
 * loadBitmap tries, in order, a PNG cached per host in the app cache directory, the site's own
 * /favicon.ico, and a public favicon service, saving any downloaded image to the cache and falling
 * back to the default bitmap. onPostExecute then lets ParallelExecutor start one queued task,
 * prepares the bitmap with Utils.prepareFavicon, posts it to the view only if the view still
 * belongs to this item, and stores it on the history item.
 */
package acr.browser.lightning.image;

import acr.browser.lightning.database.HistoryItem;
import acr.browser.lightning.utils.Utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class FaviconLoadTask extends AsyncTask {
    private static final String TAG = FaviconLoadTask.class.getSimpleName();
    private final WeakReference<ImageView> viewRef;
    private final HistoryItem historyItem;
    private final String url;
    private final Bitmap defaultBitmap;
    private final Application application;

    public FaviconLoadTask(ImageView view, HistoryItem historyItem, Bitmap defaultBitmap, Application application) {

        // The tag records which item the view is showing; a later task for a recycled view
        // overwrites it, and onPostExecute checks against it. The view is held weakly so a pending
        // task does not keep a discarded view alive.
        view.setTag(Integer.valueOf(historyItem.getUrl().hashCode()));
        viewRef = new WeakReference<ImageView>(view);
        this.historyItem = historyItem;
        url = historyItem.getUrl();
        this.defaultBitmap = defaultBitmap;
        this.application = application;
    }

    private Bitmap loadBitmap() {

        if (url == null) {
            return defaultBitmap;
        }

        File cacheDir = application.getCacheDir();

        Bitmap oldBitmap;

        Uri uri = Uri.parse(url);

        // check the uri structure
        if (uri.getHost() == null || uri.getScheme() == null) {
            return defaultBitmap;
        }
        // create the uri to the local favicon
        String hashedUrl = String.valueOf(uri.getHost().hashCode());
        // The cache file is named from the host's hashCode, so every page of one host shares one
        // icon file.
        File faviconFile = new File(cacheDir, hashedUrl + ".png");

        // get the path to the remote favicon
        String favIconUrl = uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";



        // Local file URIs have no site to fetch from, so they get the default icon without any
        // network or cache access.
        if ("file".equals(uri.getScheme())) {

            return defaultBitmap;

        } else if (!faviconFile.exists()) {
            // download and save to the local storage
            InputStream inputStream = null;
            OutputStream outputStream = null;
            oldBitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(favIconUrl).openConnection();
                connection.setDoInput(true);
                // One second each for connecting and reading keeps a slow site from holding a pool
                // thread for long.
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);
                connection.connect();
                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    oldBitmap = BitmapFactory.decodeStream(inputStream);
                } else {
                    oldBitmap = null;
                }
                // Only a bitmap that decoded is written to the cache, so a failed download leaves
                // no file and is tried again the next time this host is loaded.
                if (oldBitmap != null) {
                    outputStream = new FileOutputStream(faviconFile);
                    oldBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                }
            } catch (Exception e) {


            } finally {

                Utils.close(inputStream);
                Utils.close(outputStream);
            }
        } else {

            // A cached file that fails to decode leaves the bitmap null, which leads to the
            // fallback service below; its result then overwrites the file.
            oldBitmap = BitmapFactory.decodeFile(faviconFile.getPath());
        }
        // if the oldBitmap is null, we need to check google
        if (oldBitmap == null) {
            // Reached after an unreadable cache file or a failed, empty or undecodable site
            // download, since every exception above is caught.
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Only the encoded scheme and host, not the whole page URL, is passed to the public
                // favicon service as domain_url.
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        "https://www.google.com/s2/favicons?domain_url="
                                + Uri.encode(uri.getScheme() + "://" + uri.getHost()))
                        .openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);
                connection.connect();
                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    oldBitmap = BitmapFactory.decodeStream(inputStream);
                }
                if (oldBitmap != null) {
                    outputStream = new FileOutputStream(faviconFile);
                    oldBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                }
            } catch (Exception e) {

            } finally {

                Utils.close(inputStream);
                Utils.close(outputStream);
            }
        }
        // if we still can't find a valid bitmap, return the default
        if (oldBitmap == null) {
            oldBitmap = defaultBitmap;
        }


        return oldBitmap;
    }
    /**
     * The params are not read; every input comes from the constructor.
     */
    @Override
    protected Object doInBackground(Object[] params)
    {
     return   loadBitmap();
    }

    @Override
    protected void onPostExecute(Object result)
    {
        Bitmap bitmap=(Bitmap) result;
        super.onPostExecute(bitmap);
        // Each finished task frees a pool slot, so one command that the executor queued after a
        // rejection is resubmitted here.
        ParallelExecutor.getInstance().runPending();

        final Bitmap roundedFavicon = Utils.prepareFavicon(bitmap);
        final ImageView imageView = viewRef.get();

        // getTag holds an Integer, so equals against the boxed hash compares values; a row reused
        // for another URL carries that URL's hash, so this older result is dropped, as it is when
        // the view has been collected.
        if (imageView != null && imageView.getTag().equals(historyItem.getUrl().hashCode())) {
            imageView.post(new BitmapSetter(this ,imageView, roundedFavicon));
        }
        // The prepared bitmap is stored on the item even when the view no longer shows it.
        historyItem.setBitmap(roundedFavicon);
    }
}
