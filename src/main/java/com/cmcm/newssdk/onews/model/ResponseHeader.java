/*
 * Carries the header of a news list response and converts it between a server JSON object, a
 * database row and a JSON string for logging. A new header has ret -1, so isSuccess stays false
 * until parseFromJson, readFromCursor or markSuccess sets it to 0. Whenever extra is read, from
 * JSON or from a cursor, it goes through parseExtra, which fills cityInfo from cityid and
 * cityname. Expiry is an absolute millisecond time: refreshExpiry sets it from ttl, and isExpired
 * compares it with the clock.
 */
package com.cmcm.newssdk.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.util.DbUtils;

/**
 * Header of a news list response, also stored as a row of tbl_newsresponseheader.
 */
public final class ResponseHeader {

	// Fields =================================================================

	private int returnCode = -1;

	private String message;

	private int count;

	private String offset;

	private String serverTime;

	private int ttl;

	private String reset;

	private String upack;

	private ONewsScenario scenario;

	/**
	 * Stays 0 until refreshExpiry or readFromCursor sets it, and isExpired treats 0 as expired.
	 */
	private long expiredTime;

	private long lastUpdateTime;

	private String extra;

	private KeyValue cityInfo;

	// Methods ================================================================

	public static ResponseHeader fromContentValues(ContentValues values) {
		// getAsInteger and getAsLong return null for a missing key, and unboxing that null throws,
		// so ret, count, ttl and lastupdatetime must be present. x_expired_time and extra are not
		// read, so expiredTime stays 0 and cityInfo stays null.
		ResponseHeader header = new ResponseHeader();
		header.returnCode = values.getAsInteger("ret");
		header.message = values.getAsString("msg");
		header.count = values.getAsInteger("count");
		header.offset = values.getAsString("offset");
		header.serverTime = values.getAsString("stime");
		header.ttl = values.getAsInteger("ttl");
		header.reset = values.getAsString("reset");
		header.upack = values.getAsString("upack");
		header.scenario = ONewsScenario.fromString(values.getAsString("scenario"));
		header.lastUpdateTime = values.getAsLong("lastupdatetime");
		return header;
	}

	public boolean isSuccess() {
		return returnCode == 0;
	}

	public static void createTable(SQLiteDatabase db) {
		if (Logger.enabled) {
			Logger.noOpHook2();
		}

		try {
			// Errors from creating the table or the index are printed and swallowed, so callers go
			// on without knowing whether the table exists. The index is requested on the scenario
			// column.
			db.execSQL("CREATE TABLE IF NOT EXISTS tbl_newsresponseheader(_id INTEGER PRIMARY KEY,ret INTEGER,msg TEXT,count INTEGER,offset TEXT,stime" +
					" TEXT,ttl INTEGER,reset TEXT,upack TEXT,scenario TEXT,x_expired_time LONG,lastupdatetime LONG,extra TEXT);");
			DbUtils.createUniqueIndex(db, "tbl_newsresponseheader", "tbl_newsresponseheader",
					"scenario");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ONewsScenario getScenario() {
		return scenario;
	}

	public void setScenario(ONewsScenario scenario) {
		this.scenario = scenario;
	}

	public String getOffset() {
		return this.offset;
	}

	public String getStime() {
		return this.serverTime;
	}

	public boolean isReset() {
		// Only the exact string 1 counts; null, empty or 0 read as false.
		return "1".equals(this.reset);
	}

	public ResponseHeader setReset(String reset) {
		this.reset = reset;
		return this;
	}

	public String getUpack() {
		return this.upack;
	}

	/**
	 * The extra field always takes the new string. cityInfo is replaced only when extra is
	 * non-empty and valid JSON; otherwise the previous value stays.
	 */
	private ResponseHeader parseExtra(String extra) {
		this.extra = extra;
		try {
			if(!TextUtils.isEmpty(extra)){
				JSONObject jsonObject = new JSONObject(extra);
				cityInfo = new KeyValue();
				cityInfo.setKey(jsonObject.optString("cityid"));
				cityInfo.setValue(jsonObject.optString("cityname"));;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public ResponseHeader parseFromJson(JSONObject jsonObject) {
		try {
			// msg and stime use throwing getters and ret is read last, so a missing msg or stime
			// stops the parse before ret is set. For example, with {ret:0, msg:ok} the count and
			// offset fields are updated, ret keeps its previous value and extra is not parsed.
			this.message = jsonObject.getString("msg");
			this.count = jsonObject.optInt("count");
			this.offset = jsonObject.optString("offset");
			this.serverTime = jsonObject.getString("stime");
			this.ttl = jsonObject.optInt("ttl");
			// optString yields an empty string for a missing key, so an absent reset or upack
			// becomes empty rather than null.
			this.reset = jsonObject.optString("reset");
			this.upack = jsonObject.optString("upack");
			this.lastUpdateTime = jsonObject.optLong("lastupdatetime");
			this.returnCode = jsonObject.getInt("ret");

			parseExtra(jsonObject.optString("extra"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public ResponseHeader markSuccess() {
		this.returnCode = 0;
		return this;
	}

	private JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ret", this.returnCode);
			jsonObject.put("msg", this.message);
			jsonObject.put("count", this.count);
			jsonObject.put("offset", this.offset);
			jsonObject.put("stime", this.serverTime);
			jsonObject.put("ttl", this.ttl);
			jsonObject.put("reset", this.reset);
			jsonObject.put("upack", this.upack);
			jsonObject.put("scenario", this.scenario);
			jsonObject.put("x_expired_time", this.expiredTime);
			jsonObject.put("lastupdatetime", this.lastUpdateTime);
			jsonObject.put("extra", this.extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	public ResponseHeader readFromCursor(Cursor cursor) {
		// The cursor must already sit on a row, and every column listed must exist, since
		// getColumnIndexOrThrow throws otherwise.
		this.returnCode = cursor.getInt(cursor.getColumnIndexOrThrow("ret"));
		this.message = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
		this.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
		this.offset = cursor.getString(cursor.getColumnIndexOrThrow("offset"));
		this.serverTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"));
		this.ttl = cursor.getInt(cursor.getColumnIndexOrThrow("ttl"));
		this.reset = cursor.getString(cursor.getColumnIndexOrThrow("reset"));
		this.upack = cursor.getString(cursor.getColumnIndexOrThrow("upack"));
		this.upack = cursor.getString(cursor.getColumnIndexOrThrow("upack"));
		this.scenario = ONewsScenario.fromString(cursor.getString(cursor.getColumnIndexOrThrow("scenario")));
		this.expiredTime = cursor.getLong(cursor.getColumnIndexOrThrow("x_expired_time"));
		this.lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastupdatetime"));

		parseExtra(cursor.getString(cursor.getColumnIndexOrThrow("extra")));
		
		return this;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		// scenario must be set, or getHexId throws. _id is left out so the database assigns it.
		values.put("ret", this.returnCode);
		values.put("msg", this.message);
		values.put("count", this.count);
		values.put("offset", this.offset);
		values.put("stime", this.serverTime);
		values.put("ttl", this.ttl);
		values.put("reset", this.reset);
		values.put("upack", this.upack);
		values.put("scenario", this.scenario.getHexId());
		values.put("x_expired_time", this.expiredTime);
		values.put("lastupdatetime", this.lastUpdateTime);
		values.put("extra", this.extra);
		return values;
	}

	public ResponseHeader refreshExpiry() {
		// ttl is in seconds, so ttl 600 sets the expiry 600000 ms after now.
		this.expiredTime = this.ttl * 1000 + System.currentTimeMillis();
		return this;
	}
	
	public long getLastUpdateTime(){
		return this.lastUpdateTime;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() > this.expiredTime;
	}
}
