/*
 * Parses a JSON response into NetworkLoadItem entries and looks them up by name. onResult fills
 * the list and findItem reads it, so a lookup made before a successful parse gets a default-filled
 * item.
 */
package com.cmcm.newssdk.onews.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Load settings per network name, parsed from the "data" array of a response.
 */
public final class NetworkLoadResponse implements ResultCallback {


	private int returnCode;
	private List<NetworkLoadItem> items;

	public NetworkLoadResponse() {
		items = new ArrayList<NetworkLoadItem>();
	}

	@Override
	public void onResult(String response) {
		if (!TextUtils.isEmpty(response)){
			try {
				JSONObject jsonObject = new JSONObject(response);
				returnCode = jsonObject.optInt("ret");
				// optInt reads a missing ret as 0, so a body that has only data is still parsed.
				if(returnCode == 0){
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					if(null != jsonArray){
						for(int i = 0 ; i < jsonArray.length() ;i++){
							JSONObject json = jsonArray.getJSONObject(i);
							NetworkLoadItem item = new NetworkLoadItem();
							item.setWifi(json.optInt("wifi"));
							item.setMobile(json.optInt("mobile"));
							item.setName(json.optString("name"));
							item.setLoad(json.optInt("load"));
							// Items accumulate: a second onResult call appends without clearing
							// the list, and an exception partway through keeps the items added so
							// far.
							items.add(item);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public NetworkLoadItem findItem(String name){
		if(null != items){
			for (NetworkLoadItem item : items){
				if (!TextUtils.isEmpty(item.getName()) && item.getName().equals(name)){
					return item;
				}
			}
		}
		// When nothing matches, including a null name, this returns a new default item and does
		// not add it to the list.
		return new NetworkLoadItem();
	}
}
