/*
 * Parses a news list response. The header fields go into a ResponseHeader, and each element of the
 * data array becomes a NewsItem stamped with the header's stime. Items are added only when the
 * header reports ret 0, and the scenario is copied into the header at that moment, so setScenario
 * must come before onResult. The raw string is kept when cacheRaw or keepJson is set, and keepJson
 * also keeps each item's JSONObject.
 */
package com.cmcm.newssdk.onews.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;

/**
 * Response of a news list request: a header plus the news items of its "data" array.
 */
public final class ONewsResponse implements ResultCallback {

	// Fields =================================================================

	ONewsScenario scenario = null;

	private String rawResponse;

	ResponseHeader header = new ResponseHeader();

	List<NewsItem> items = new ArrayList<NewsItem>();

	private boolean cacheRaw = false;
	
	boolean keepJson = false;

	// Methods ================================================================

	public ONewsScenario getScenario() {
		return scenario;
	}

	public void setScenario(ONewsScenario scenario) {
		this.scenario = scenario;
	}

	@Override
	public void onResult(String response) {
		if (!TextUtils.isEmpty(response)) {
			if (cacheRaw || keepJson) {
				this.rawResponse = response;
			}
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(response);
				// parseFromJson swallows its own JSONException, so a header that lacks msg or
				// stime throws nothing here. Its ret then stays -1 and the data array is skipped.
				header.parseFromJson(jsonObject);
				if (header.isSuccess()) {
					header.setScenario(scenario);
					if (jsonObject.has("data")) {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < dataArray.length(); ++i) {
							NewsItem news = new NewsItem();
							JSONObject j = dataArray.getJSONObject(i);
							news.fromJson(j);
							if (keepJson) {
								news.json = j;
							}
							//向News对象中插入一条值，取自Response header
							news.setStime(header.getStime());
							items.add(news);
						}
					}
					// A reset flag survives only when there are enough items. With reset 1, three
					// items and a start-time value of five, reset becomes 0. The count includes
					// items already in the list from setItems or an earlier call.
					if(header.isReset()){
						if(items.size() < NewsSdk.INSTAMCE.getStartTime()){
							header.setReset("0");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the list reference, so a later onResult appends to the list passed in here.
	 */
	public void setItems(List<NewsItem> items) {
		this.items = items;
	}

	public void setKeepJson(boolean keep) {
		this.keepJson = keep;
	}
	
	public ResponseHeader getHeader() {
		return this.header;
	}

	public void setRawResponse(String rawResponse) {
		this.rawResponse = rawResponse;
	}

	public List<NewsItem> getItems() {
		return this.items;
	}

	public void resetCacheFlag() {
		cacheRaw = false;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("[ONewsResponse]").append("\n");
		StringBuilder builder = new StringBuilder();
		builder.append("* HEADER: " + header).append("\n");
		for (NewsItem item : items) {
			builder.append(item.describe()).append("\n");
		}
		out.append(Logger.formatLog(null, builder.toString(), 2));
		return out.toString();
	}
}
