package acr.browser.lightning.database;

import android.graphics.Bitmap;

/**
 * One visited page of the history store, with the favicon once it has been loaded.
 */
public class HistoryItem {
    private final String url;
    private final String title;
    /**
     * Held in memory only; the history table has no column for it.
     */
    private Bitmap bitmap;

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
