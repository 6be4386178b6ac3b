/*
 * SQLite helpers that list user table names from sqlite_master and create a unique index from
 * formatted names.
 */
package com.cmcm.newssdk.onews.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DbUtils {
	public static List<String> getTableNames(SQLiteDatabase db) {
		Cursor cursor = null;
		List<String> tableNames = new ArrayList<String>();
		try {
			cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Column 1 of sqlite_master is the name; the two skipped names are bookkeeping
				// tables Android and SQLite create.
				String name = cursor.getString(1);
				if (!name.equals("android_metadata") && !name.equals("sqlite_sequence")) {
					tableNames.add(name);
				}
				cursor.moveToNext();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return tableNames;
	}

	public static void createUniqueIndex(final SQLiteDatabase db, final String index, final String table,
			final String column) {
		final String format = "CREATE UNIQUE INDEX IF NOT EXISTS idx_%s ON %s (%s);";
		try {
			// For example index "url", table "news", column "link" gives CREATE UNIQUE INDEX IF
			// NOT EXISTS idx_url ON news (link);.
			final String statement = String.format(format, index, table, column);
			db.execSQL(statement);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
