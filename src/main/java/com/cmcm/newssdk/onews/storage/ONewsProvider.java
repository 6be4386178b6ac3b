/*
 * Content provider over the news database that maps URIs under the app's package authority to work
 * on the response header table and on per-scenario news tables. initUris builds the static Uri
 * fields and registers each path with the shared matcher once per process, and onCreate calls it.
 * Scenario paths read the scenario from the URI's table parameter through ONewsUris and run
 * NewsDatabaseOps.resetTable for it before their SQL, while header paths run createTables first.
 * Unmatched URIs fall through: bulkInsert, delete and update return -1, and insert and query
 * return null.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ONewsProvider extends ContentProvider {

	/**
	 * These stay null until initUris runs, so code that reads them earlier gets null.
	 */
	public static Uri baseUri = null;
	public static Uri newsUri = null;
	public static Uri headerUri = null;
	public static Uri scenarioUri = null;
	public static Uri beforeUri = null;
	public static Uri afterUri = null;
	public static Uri userUri = null;
	public static Uri albumUri = null;
	public static Uri cacheUri = null;
	public static Uri bodyUri = null;
	/**
	 * A non-empty value set before initUris is kept; otherwise initUris sets it to the package
	 * name.
	 */
	public static String AUTHORITY = null;
	private static boolean isInit = false;
	/**
	 * Zero-length array used only as the monitor for initUris.
	 */
	private static byte[] lock = new byte[0];

	private static final int ONEWS_BASE = 0;
	/**
	 * The codes only need to be distinct for the matcher. They evaluate to 2, 6, 8 and so on up to
	 * 20, and the delete-header code is 21.
	 */
	private static final int URI_MATCHER_NEWS = ONEWS_BASE + 2;
	private static final int URI_MATCHER_HEADER = ONEWS_BASE + 4 + 2;
	private static final int URI_MATCHER_SCENARIO = ONEWS_BASE + 6 + 2;
	private static final int URI_MATCHER_BEFORE = ONEWS_BASE + 8 + 2;
	private static final int URI_MATCHER_AFTER = ONEWS_BASE + 10 + 2;
	private static final int URI_MATCHER_USER = ONEWS_BASE + 12 + 2;
	private static final int URI_MATCHER_ALBUM = ONEWS_BASE + 14 + 2;
	private static final int URI_MATCHER_CACHE = ONEWS_BASE + 16 + 2;
	private static final int URI_MATCHER_BODY = ONEWS_BASE + 18 + 2;
	private static final int URI_MATCHER_DELETE_HEADER = ONEWS_BASE + 19 + 2;

	/**
	 * Filled only by initUris. Until then every match returns NO_MATCH, which sends every call to
	 * its fallback result.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	@Override
	public int bulkInsert(Uri uri, ContentValues[] bulkValues) {
		// Stays -1 when the array is null or empty, or when the URI is not before, after or album.
		int valuesInserted = -1;
		SQLiteDatabase db = OnewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db != null) {
			List<NewsItem> values = null;
			if (bulkValues != null && bulkValues.length != 0) {
				values = new ArrayList<NewsItem>();
				for (int i = 0; i < bulkValues.length; i++) {
					values.add(NewsItem.fromContentValues(bulkValues[i]));
				}
			}

			if (values != null && !values.isEmpty()) {
				switch (uriMatcher.match(uri)) {
				case URI_MATCHER_BEFORE:
					// Before inserts ahead of the oldest stored sequence number and after inserts
					// behind the latest one. Both read that number after resetTable has run for
					// the scenario.
					ONewsScenario scenario = ONewsUris.scenarioFromTable(uri);
					NewsDatabaseOps.resetTable(db, scenario);
					int firstSeq = NewsDatabaseOps.getOldestSeq(db, scenario);
					valuesInserted = NewsDatabaseOps.insertListAtFront(db, scenario, firstSeq, values);
					break;
				case URI_MATCHER_AFTER:
					ONewsScenario afterScenario = ONewsUris.scenarioFromTable(uri);
					NewsDatabaseOps.resetTable(db, afterScenario);
					int lastSeq = NewsDatabaseOps.getLatestSeq(db, afterScenario);
					valuesInserted = NewsDatabaseOps.insertListAtTail(db, afterScenario, lastSeq, values);
					break;
				// Album inserts the whole list through insertAll, with no sequence lookup.
				case URI_MATCHER_ALBUM:
					ONewsScenario albumScenario = ONewsUris.scenarioFromTable(uri);
					NewsDatabaseOps.resetTable(db, albumScenario);
					valuesInserted = NewsDatabaseOps.insertAll(db, albumScenario, values);
					break;
				}
			}
		}
		return valuesInserted;
	}

	@Override
	public int delete(Uri uri, String where, String[] argument) {
		// where and argument reach only the album case; the other paths ignore them.
		int deleted = -1;
		if (Logger.enabled) {
			new StringBuilder("delete ").append(uri.toString());
			Logger.noOpHook9();
		}
		SQLiteDatabase db = OnewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db != null) {
			switch (uriMatcher.match(uri)) {
			case URI_MATCHER_NEWS:
				deleted = NewsDatabaseOps.clearAll(db);
				break;
			case URI_MATCHER_SCENARIO:
				ONewsScenario defaultScenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, defaultScenario);

				// Reports the 1 or -1 from deleteScenarioRows, not a row count.
				deleted = deleteScenarioRows(db, defaultScenario);
				break;
			case URI_MATCHER_DELETE_HEADER:
				ONewsScenario deleteHeaderScenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, deleteHeaderScenario);

				// Header rows are removed for the scenario and for its createSubtype() value
				// inside one try, so a failure on the first delete skips the second. The call
				// still reports 1.
				try {
					db.delete("tbl_newsresponseheader", "scenario=?",
							new String[] { deleteHeaderScenario.getHexId() });
					db.delete("tbl_newsresponseheader", "scenario=?",
							new String[] { deleteHeaderScenario.createSubtype().getHexId() });
				} catch (Exception e) {
					Logger.logStackTrace(e.getStackTrace());
				}

				deleted = 1;
				break;
			case URI_MATCHER_ALBUM:
				ONewsScenario albumScenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, albumScenario);
				if (db != null) {
					deleted = db.delete(NewsItem.tableName(albumScenario), where, argument);
				}
				break;
			case URI_MATCHER_USER:
				ONewsScenario userScenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, userScenario);
				try {
					// Blanks body on every row of the scenario table, then trims the table with a
					// count of 20 and the subtype table with -1. It reports 1 even when the update
					// fails.
					ContentValues values = new ContentValues();
					values.put("body", "");
					db.update(NewsItem.tableName(userScenario), values, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				NewsDatabaseOps.trimToCount(db, userScenario, 20);

				NewsDatabaseOps.trimToCount(db, userScenario.createSubtype(), -1);
				deleted = 1;
				break;
			}
		}
		return deleted;
	}

	private static int deleteScenarioRows(SQLiteDatabase db, ONewsScenario scenario) {
		int res = 1;
		try{
			// Returns 1 on success even when the table was already empty, and -1 on any SQL error.
			db.execSQL("DELETE FROM " + NewsItem.tableName(scenario));
		}catch(Exception e){
			e.printStackTrace();
			res = -1;
		}
		return res;
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;
		if (Logger.enabled) {
			new StringBuilder("insert ").append(uri.toString());
			Logger.noOpHook9();
		}
		SQLiteDatabase db = OnewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db != null) {
			switch (uriMatcher.match(uri)) {
			case URI_MATCHER_HEADER:
				NewsDatabaseOps.createTables(db);
				// Values are inserted as given. A failed insert returns row id -1, which gives a
				// URI ending in /-1.
				long referenceId = db.insert("tbl_newsresponseheader", null, values);
				newUri = ContentUris.withAppendedId(headerUri, referenceId);
				break;
			case URI_MATCHER_SCENARIO:
				ONewsScenario scenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, scenario);
				long scenarioItemId = db.insert(NewsItem.tableName(scenario), null, values);
				// The returned URI appends the row id to scenarioUri and drops the table
				// parameter, so it does not say which scenario table was used.
				newUri = ContentUris.withAppendedId(scenarioUri, scenarioItemId);
				break;
			}
		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		Logger.noOpHook9();
		// Registers the URIs with the provider's own context and always reports success.
		initUris(getContext());
		return true;
	}

	public static void initUris(Context context) {
		// Double-checked: the unlocked check skips the monitor once initialization is done, and
		// the locked check stops a second thread from registering the paths again. isInit is set
		// last, so a thrown NullPointerException leaves it false and a later call can retry.
		if (isInit)
			return;
		synchronized (lock) {
			if (isInit)
				return;
			Logger.noOpHook9();
			if (TextUtils.isEmpty(AUTHORITY)) {
				if (context == null)
					throw new NullPointerException("NewsUISdk Context is null,you must init NewsUISdk");
				AUTHORITY = context.getPackageName();
			}
			new StringBuilder("AUTHORITY : ").append(AUTHORITY);
			Logger.noOpHook9();
			baseUri = Uri.parse(new StringBuilder().append("content://").append(AUTHORITY).toString());
			newsUri = Uri.withAppendedPath(baseUri, "news");
			headerUri = Uri.withAppendedPath(baseUri, "news/header");
			scenarioUri = Uri.withAppendedPath(baseUri, "news/scenario");
			beforeUri = Uri.withAppendedPath(baseUri, "news/before");
			afterUri = Uri.withAppendedPath(baseUri, "news/after");
			userUri = Uri.withAppendedPath(baseUri, "news/user");
			albumUri = Uri.withAppendedPath(baseUri, "news/album");
			cacheUri = Uri.withAppendedPath(baseUri, "news/cache");
			bodyUri = Uri.withAppendedPath(baseUri, "news/body");

			uriMatcher.addURI(AUTHORITY, "news", URI_MATCHER_NEWS);
			uriMatcher.addURI(AUTHORITY, "news/header", URI_MATCHER_HEADER);
			uriMatcher.addURI(AUTHORITY, "news/scenario", URI_MATCHER_SCENARIO);
			uriMatcher.addURI(AUTHORITY, "news/before", URI_MATCHER_BEFORE);
			uriMatcher.addURI(AUTHORITY, "news/after", URI_MATCHER_AFTER);
			uriMatcher.addURI(AUTHORITY, "news/user", URI_MATCHER_USER);
			uriMatcher.addURI(AUTHORITY, "news/album", URI_MATCHER_ALBUM);
			uriMatcher.addURI(AUTHORITY, "news/cache", URI_MATCHER_CACHE);
			uriMatcher.addURI(AUTHORITY, "news/body", URI_MATCHER_BODY);
			// Matching uses the whole path, so news/scenario and news/scenario/deleteheader get
			// separate codes.
			uriMatcher.addURI(AUTHORITY, "news/scenario/deleteheader", URI_MATCHER_DELETE_HEADER);
			isInit = true;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] argument, String orderBy) {
		Cursor cursor = null;
		if (Logger.enabled) {
			uri.toString();
			Logger.noOpHook9();
		}
		// Unlike the other entry points, a failure to open the database is caught here and yields
		// a null cursor. Every case ignores projection and orderBy.
		SQLiteDatabase db = null;
		try {
			db = OnewsDbHelper.getInstance(getContext()).getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (db != null) {
			switch (uriMatcher.match(uri)) {
			case URI_MATCHER_HEADER:
				NewsDatabaseOps.createTables(db);
				cursor = queryHeaderRows(db, where, argument);
				break;
			case URI_MATCHER_SCENARIO:
				// The scenario comes from the table query parameter, and group, having, order and
				// limit come from the same URI.
				ONewsScenario defaultScenario = ONewsUris.scenarioFromQuery(uri);
				NewsDatabaseOps.resetTable(db, defaultScenario);
				Map<String, String> params = ONewsUris.parseQueryParams(uri);
				cursor = queryScenarioRows(db, defaultScenario, where, argument, params);
				break;
			case URI_MATCHER_CACHE:
				ONewsScenario cacheScenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, cacheScenario);
				cursor = NewsDatabaseOps.queryNonEmptyBodySize(db, cacheScenario);
				break;
			case URI_MATCHER_BODY:
				ONewsScenario bodyScenario = ONewsUris.scenarioFromQuery(uri);
				NewsDatabaseOps.resetTable(db, bodyScenario);
				Map<String, String> countParams = ONewsUris.parseQueryParams(uri);
				// count becomes the limit of the empty-body query; an absent or non-numeric count
				// gives an empty string.
				String limit = ONewsUris.buildCountClause(countParams);
				cursor = NewsDatabaseOps.queryEmptyBodySize(db, bodyScenario, limit);
				break;
			}
		}
		return cursor;
	}

	/**
	 * Returns null on SQL failure, so callers must handle a null cursor.
	 */
	private static Cursor queryHeaderRows(SQLiteDatabase db, String where, String[] argument) {
		Cursor cursor;
		try{
			cursor = db.query("tbl_newsresponseheader", null, where, argument, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	private static Cursor queryScenarioRows(SQLiteDatabase db, ONewsScenario scenario, String where, String[] argument, Map<String, String> values) {
		Cursor cursor;
		try{
			// parseQueryParams always returns a map, so these reads get its stored values. For
			// ?limit=20 the query gets LIMIT 20, and for ?limit=abc it gets no limit.
			cursor = db.query(NewsItem.tableName(scenario), null, where, argument, (values != null) ? values.get("group") : "", (values != null) ? values.get("having") : "",
					(values != null) ? values.get("order") : "", ONewsUris.buildLimitClause(values));
		} catch (Exception e) {
			e.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] argument) {
		int updateCount = -1;
		if (Logger.enabled) {
			new StringBuilder("update ").append(uri.toString());
			Logger.noOpHook9();
		}
		SQLiteDatabase db = OnewsDbHelper.getInstance(getContext()).getWritableDatabase();
		if (db != null) {
			switch (uriMatcher.match(uri)) {
			case URI_MATCHER_HEADER:
				NewsDatabaseOps.createTables(db);
				// Header updates ignore where and argument and rebuild the row from values. So
				// ret, count, ttl and lastupdatetime must be present, and the expiry and extra are
				// not carried over.
				ResponseHeader header = ResponseHeader.fromContentValues(values);
				updateCount = NewsDatabaseOps.saveResponseHeader(db, header);
				break;
			case URI_MATCHER_SCENARIO:
				ONewsScenario scenario = ONewsUris.scenarioFromTable(uri);
				NewsDatabaseOps.resetTable(db, scenario);
				// Scenario updates pass values, where and argument straight through to updateRows.
				updateCount = NewsDatabaseOps.updateRows(db, scenario, values, where, argument);
				break;
			default:
				updateCount = -1;
				break;
			}
		}
		return updateCount;
	}
}
