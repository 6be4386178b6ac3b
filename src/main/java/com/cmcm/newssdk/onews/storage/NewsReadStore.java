/*
 * Marks a stored news item as read by setting its isread column to 1. It writes straight to the
 * SQLite database through a lazily created singleton rather than through the content resolver used
 * elsewhere in this package.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

public class NewsReadStore {
    private static NewsReadStore instance = null;
    OnewsDbHelper dbHelper = null;

    private NewsReadStore() {
        this.dbHelper = OnewsDbHelper.getInstance(NewsSdk.INSTAMCE.getContext());
    }

    public static NewsReadStore getInstance() {
        if (instance == null) {
            synchronized (NewsReadStore.class) {
                if (instance == null) {
                    instance = new NewsReadStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null instead of throwing when the database cannot be opened, so every caller has to
     * check the result.
     */
    private SQLiteDatabase getDatabase() {
        SQLiteDatabase database = null;
        try {
            database = this.dbHelper.getWritableDatabase();
        } catch (Exception e) {
        }
        return database;
    }

    public final void markNewsRead(ONewsScenario scenario, String contentId) {
        SQLiteDatabase database = getDatabase();
        if (database != null) {
            if (database != null) {
                // Calls createTable for the scenario before the update, so the scenario's table is
                // set up before the first write to it.
                NewsItem.createTable(database, scenario);
            }
            ContentValues values = new ContentValues();
            values.put("isread", Integer.valueOf(1));
            try {
                // Matches rows by content id; an id with no stored row updates nothing, and
                // failures are only printed.
                database.update(NewsItem.tableName(scenario), values, "contentid=?", new String[]{contentId});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
