/*
 * Turns the query parameters of a provider URI into SQL clause strings and a scenario.
 * parseQueryParams collects group, having, order, limit and count. buildLimitClause and
 * buildCountClause keep limit or count only when it parses as an int, and return an empty string
 * otherwise.
 */
package com.cmcm.newssdk.onews.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.HashMap;
import java.util.Map;

public final class ONewsUris {

	/**
	 * params must be non-null. The value is reparsed as an int: 020 gives 20 and -5 stays -5,
	 * while abc, or 10 with a trailing space, gives an empty string.
	 */
	public static String buildLimitClause(Map<String, String> params) {
		String limitStr = params.get("limit");
		String limit = "";

		if (!TextUtils.isEmpty(limitStr)) {
			try {
				limit = String.valueOf(Integer.parseInt(limitStr));
			} catch (Exception e) {
			}
		}

		return limit;
	}

	public static Map<String, String> parseQueryParams(Uri uri) {
		Map<String, String> params = new HashMap<String, String>();
		String group = uri.getQueryParameter("group");
		// Empty values and the literal text null, in any case, are stored as null. All five keys
		// are always present in the map.
		if (TextUtils.isEmpty(group) || "null".equalsIgnoreCase(group)) {
			group = null;
		}
		params.put("group", group);

		String having = uri.getQueryParameter("having");
		if (TextUtils.isEmpty(having) || "null".equalsIgnoreCase(having)) {
			having = null;
		}
		params.put("having", having);

		String order = uri.getQueryParameter("order");
		if (TextUtils.isEmpty(order) || "null".equalsIgnoreCase(order)) {
			order = null;
		}
		params.put("order", order);

		String limit = uri.getQueryParameter("limit");
		if (TextUtils.isEmpty(limit) || "null".equalsIgnoreCase(limit)) {
			limit = null;
		}
		params.put("limit", limit);

		String count = uri.getQueryParameter("count");
		if (TextUtils.isEmpty(count) || "null".equalsIgnoreCase(count)) {
			count = null;
		}
		params.put("count", count);
		return params;
	}

	/**
	 * Same lookup as scenarioFromTable: a missing or empty table parameter falls back to
	 * create((byte) -1).
	 */
	public static ONewsScenario scenarioFromQuery(Uri uri) {
		String tableName = uri.getQueryParameter("table");
		return !TextUtils.isEmpty(tableName) ? ONewsScenario.fromString(tableName) : ONewsScenario.create((byte) -1);
	}

	public static String buildCountClause(Map<String, String> params) {
		String countStr = params.get("count");
		String count = "";

		if (!TextUtils.isEmpty(countStr)) {
			try {
				count = String.valueOf(Integer.parseInt(countStr));
			} catch (Exception e) {
			}
		}

		return count;
	}

	public static ONewsScenario scenarioFromTable(Uri uri) {
		String tableName = uri.getQueryParameter("table");
		return !TextUtils.isEmpty(tableName) ? ONewsScenario.fromString(tableName) : ONewsScenario.create((byte) -1);
	}

}
