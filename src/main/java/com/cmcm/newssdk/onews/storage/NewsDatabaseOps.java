/*
 * Reads and writes the news SQLite tables one scenario at a time. Each item table is named by
 * NewsItem.tableName(scenario), and response headers sit in tbl_newsresponseheader, keyed by the
 * scenario's hex id. Items carry an integer sequence in x_seq: callers read the lowest or highest
 * value with getOldestSeq or getLatestSeq and pass it to insertListAtFront or insertListAtTail,
 * which number the new items below or above it and store each one through upsert. Most methods
 * catch exceptions and signal failure with -1, -2, 0 or null instead of throwing.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;
import com.cmcm.newssdk.onews.util.DbUtils;

import java.util.ArrayList;
import java.util.List;

public final class NewsDatabaseOps {
    /**
     * Empties every table that DbUtils.getTableNames lists, keeping the schema. Returns 1 on
     * success and -1 for a null db or a DELETE that throws; tables already cleared before the
     * failure stay empty.
     */
    public static int clearAll(SQLiteDatabase db) {
        int rowCount = -1;
        if (db != null) {
            try {
                for (String name : DbUtils.getTableNames(db)) {
                    db.execSQL("DELETE FROM " + name);
                }
                return 1;
            } catch (Exception e) {
                return rowCount;
            }
        }
        return rowCount;
    }

    /**
     * Only the header table is created here; each scenario's item table is made through
     * resetTable.
     */
    public static void createTables(SQLiteDatabase db) {
        if (db != null) {
            ResponseHeader.createTable(db);
        }
    }

    public static void resetTable(SQLiteDatabase db, ONewsScenario scenario) {
        if (db != null) {
            NewsItem.createTable(db, scenario);
        }
    }

    public static int getOldestSeq(SQLiteDatabase db, ONewsScenario scenario) {
        int ret = 0;
        if (db == null) {
            return 0;
        }
        // Fetches the one row with the smallest x_seq. An empty table or a failed query gives an
        // empty list, so the result is 0, the same as for a null db.
        List<NewsItem> list = queryNewsList(db, scenario, "x_seq ASC", "1");
        if (!list.isEmpty()) {
            ret = list.get(0).getSequence();
        }
        return ret;
    }

    public static int getLatestSeq(SQLiteDatabase db, ONewsScenario scenario) {
        int ret = 0;
        if (db == null) {
            return 0;
        }
        // Same as getOldestSeq but takes the row with the largest x_seq.
        List<NewsItem> list = queryNewsList(db, scenario, "x_seq DESC", "1");
        if (!list.isEmpty()) {
            ret = list.get(0).getSequence();
        }
        return ret;
    }

    // Gives the items the sequences just below seq, keeping the list order.
    public static int insertListAtFront(SQLiteDatabase db, ONewsScenario scenario, int seq, List<NewsItem> list) {
        int insertCount = 0;
        if (db == null) {
            return -1;
        }
        try {
            // offset starts at the list size and drops by one per item, so with seq 100 and three
            // items they get 97, 98 and 99 in list order.
            int offset = list.size();
            for (NewsItem item : list) {
                int nextOffset = offset - 1;
                item.setSequence(seq - offset);
                // Counts only items whose insert or retry gave a row id. An exception ends the
                // loop and returns the count so far; a null list gives 0.
                if (upsert(db, scenario, item) >= 0) {
                    insertCount++;
                }
                offset = nextOffset;
            }
        } catch (Exception ex) {
            Logger.logStackTrace(ex.getStackTrace());
        }
        return insertCount;
    }

    public static int insertListAtTail(SQLiteDatabase db, ONewsScenario scenario, int seq, List<NewsItem> list) {
        if (db == null) {
            return -1;
        }
        int insertCount = 0;
        try {
            // seq is raised before each item, so with seq 100 and three items they get 101, 102
            // and 103, and the passed seq itself is not reused.
            for (NewsItem item : list) {
                seq++;
                item.setSequence(seq);
                if (upsert(db, scenario, item) >= 0) {
                    insertCount++;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return insertCount;
    }

    // If the insert fails, removes the row with the same content id and inserts again.
    private static long upsert(SQLiteDatabase db, ONewsScenario scenario, NewsItem news) {
        long id = insertRow(db, scenario, news);
        // insertRow gives -1 both when SQLite rejects the row and when it throws. The retry is
        // skipped only if the delete threw (-2), and a second failure is returned as -1.
        if (id == -1 && deleteByContentId(db, scenario, news) != -2) {
            id = insertRow(db, scenario, news);
        }
        return id;
    }

    private static int deleteByContentId(SQLiteDatabase db, ONewsScenario scenario, NewsItem item) {
        try {
            // Returns the number of rows removed, 0 when no row has this content id.
            return db.delete(NewsItem.tableName(scenario), "contentid=?", new String[]{item.getContentId()});
        } catch (Exception ex) {
            Logger.logStackTrace(ex.getStackTrace());
            return -2;
        }
    }

    private static long insertRow(SQLiteDatabase db, ONewsScenario scenario, NewsItem news) {
        long ret = -1;
        try {
            // With a null nullColumnHack, toContentValues must supply at least one column or the
            // insert fails.
            ret = db.insert(NewsItem.tableName(scenario), null, news.toContentValues());
        } catch (Exception ex) {
            Logger.logStackTrace(ex.getStackTrace());
        }
        return ret;
    }

    public static int saveResponseHeader(SQLiteDatabase db, ResponseHeader header) {
        long ret = 0;
        try {
            // Tries an update with the values from refreshExpiry() first and inserts only when no
            // row matches the hex id. Returns 0 after an update or an exception, the new row id
            // cast to int after an insert, and -1 if the insert fails.
            if (db.update("tbl_newsresponseheader", header.refreshExpiry().toContentValues(), "scenario=?", new String[]{header.getScenario().getHexId()}) > 0) {
                if (Logger.enabled) {
                    Logger.logWithMarker(" HEADER UPDATE : " + header.getScenario());
                }
            } else {
                ret = db.insert("tbl_newsresponseheader", null, header.toContentValues());
                if (Logger.enabled) {
                    Logger.logWithMarker(" HEADER INSERT : " + header.getScenario());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) ret;
    }

    public static Cursor queryNonEmptyBodySize(SQLiteDatabase db, ONewsScenario scenario) {
        // The caller must close the returned cursor. It holds one row whose single column is the
        // summed bodysize, which is SQL NULL when no row matches; null means rawQuery threw.
        String sql = "select sum(bodysize) from " + NewsItem.tableName(scenario) + " WHERE body != ''";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public static Cursor queryEmptyBodySize(SQLiteDatabase db, ONewsScenario scenario, String limit) {
        Cursor cursor = null;
        // limit is pasted into the SQL text, so it must be a valid LIMIT value such as "20". The
        // inner query takes the oldest empty-body rows by x_seq and the outer one sums their
        // bodysize.
        String sql = "select sum(bodysize) from ( select bodysize from " + NewsItem.tableName(scenario) + " WHERE body = '' " + "ORDER BY " + "x_seq" + " ASC " + " limit " + limit + " )";
        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    private static List<NewsItem> queryNewsList(SQLiteDatabase db, ONewsScenario scenario, String sort, String limit) {
        List<NewsItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Null columns and selection read every column of every row; sort and limit go
            // straight to SQLite, e.g. "x_seq ASC" and "1".
            cursor = db.query(NewsItem.tableName(scenario), null, null, null, null, null, sort, limit);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new NewsItem().fromCursor(cursor));
                cursor.moveToNext();
            }
            // The cursor is closed on every path. A failure part way returns the items read so
            // far, and non-Exception throwables are rethrown after closing.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        return list;
    }

    public static int updateRows(SQLiteDatabase db, ONewsScenario scenario, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(NewsItem.tableName(scenario), values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            // -1 marks an update that threw, as distinct from 0 rows matched.
            return -1;
        }
    }

    public static int insertAll(SQLiteDatabase db, ONewsScenario scenario, List<NewsItem> list) {
        // total starts at -1 and adds each positive row id from upsert, so an empty list gives -1
        // and rows stored with ids 5 and 6 give 10.
        int total = -1;
        for (NewsItem news : list) {
            long ret = upsert(db, scenario, news);
            total = total + (ret > 0 ? (int) ret : 0);
        }
        return total;
    }

    public static int trimToCount(SQLiteDatabase db, ONewsScenario scenario, int count) {
        return trimTable(db, NewsItem.tableName(scenario), count);
    }

    // Deletes every row from position count - 1 on.
    private static int trimTable(SQLiteDatabase db, String table, int count) {
        if (db == null) {
            return -1;
        }
        int limit;
        Cursor cursor = null;
        int total = 0;
        // A negative count is treated as 1.
        if (count < 0) {
            limit = 1;
        } else {
            limit = count;
        }
        try {
            ArrayList<Integer> toDelete = new ArrayList<>();
            // There is no ORDER BY, so which rows fall past the cut follows the order SQLite
            // returns them in.
            cursor = db.query(table, null, null, null, null, null, null);
            // With limit 5 and 8 rows the cursor starts at position 4, so rows 4 to 7 are deleted
            // and 4 remain; tables with limit rows or fewer are left alone.
            if (cursor != null && cursor.getCount() > limit) {
                cursor.moveToPosition(limit - 1);
                while (!cursor.isAfterLast()) {
                    toDelete.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    cursor.moveToNext();
                }
            }
            if (!toDelete.isEmpty()) {
                for (Integer id : toDelete) {
                    // Every delete that returns normally is counted, even one that matched
                    // nothing. An exception stops the deletes and returns the count so far.
                    if (db.delete(table, "_id=?", new String[]{String.valueOf(id)}) >= 0) {
                        total++;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return total;
        } catch (Exception e) {
            Logger.logDebug(e.getMessage());
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return total;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
