package acr.browser.lightning.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The browsing history: one row per url, with the page title and the time of the last visit.
 */
public class HistoryManager extends SQLiteOpenHelper {

    public HistoryManager(Context context) {
        // The application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), "history.db", null, 1);
    }

    // DataManager may open the store on its thread while a screen opens it too
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS history (url TEXT PRIMARY KEY, title TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // a second visit of a url replaces its row, so it moves to the top of the list
    public void visitHistoryItem(String url, String title) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("time", System.currentTimeMillis());
        // url is the primary key, so the replace leaves one row per url with the newest time.
        getWritableDatabase().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // newest first
    public List<HistoryItem> getHistoryItems() {
        List<HistoryItem> items = new ArrayList<HistoryItem>();
        Cursor cursor = getReadableDatabase().query("history", new String[]{"url", "title"}, null, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            items.add(new HistoryItem(cursor.getString(0), cursor.getString(1)));
        }
        // The cursor is closed only after all rows are copied into the list.
        cursor.close();
        return items;
    }

    public void delete(HistoryItem item) {
        // Deletes by the primary key, so at most one row goes.
        getWritableDatabase().delete("history", "url = ?", new String[]{item.getUrl()});
    }
}
