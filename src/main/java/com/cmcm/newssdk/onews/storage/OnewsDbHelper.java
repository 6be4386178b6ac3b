/*
 * Manages the single onews.db database as a process-wide instance. On creation it builds the
 * response header table and one news table per default scenario. openCount makes the scenario
 * tables get created on the first successful open only. Any version change drops all news tables
 * and the header table and rebuilds them, so stored news is lost on upgrade.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;

import java.util.List;

public final class OnewsDbHelper extends SQLiteOpenHelper {
    private static final int VERSION = 30;
    private static OnewsDbHelper instance = null;
    /**
     * Counts successful opens, plus one for each onCreate run.
     */
    volatile int openCount;

    private OnewsDbHelper(Context context) {
        super(context, "onews.db", null, VERSION);
        this.openCount = 0;
    }

    public static synchronized OnewsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OnewsDbHelper(context);
        }
        return instance;
    }

    private static void createScenarioTables(SQLiteDatabase database) {
        // Does nothing until the SDK has a data source; the table list comes from the SDK's
        // default scenarios.
        if (NewsSdk.INSTAMCE.getDataSource() != null) {
            List<ONewsScenario> scenarios = NewsSdk.INSTAMCE.getDefaultScenarios();
            if (scenarios != null) {
                for (ONewsScenario scenario : scenarios) {
                    NewsItem.createTable(database, scenario);
                }
            }
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database;
        try {
            database = super.getWritableDatabase();
            // scenario tables are created on the first open only
            if (++this.openCount == 1) {
                createScenarioTables(database);
            }
            if (Logger.enabled) {
                Logger.logWithMarker("* OPEN ONEWS DB : " + this.openCount);
            }
        } catch (Exception e) {
            // Open failures are logged and reported as a null database, which NewsReadStore checks
            // for.
            Logger.logStackTrace(e.getStackTrace());
            database = null;
        }
        return database;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        this.openCount++;
        createScenarioTables(database);
        ResponseHeader.createTable(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Ignores both version numbers and rebuilds everything from scratch through onCreate.
        NewsItem.dropTables(database);
        database.execSQL("DROP TABLE IF EXISTS tbl_newsresponseheader");
        onCreate(database);
    }
}
