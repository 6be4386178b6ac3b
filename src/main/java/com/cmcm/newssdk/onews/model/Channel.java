/*
 * Models a news channel with an id, display name, icon and visibility flag. It converts channels
 * to and from a JSON form that uses the keys id, display_name, icon and visible.
 */
package com.cmcm.newssdk.onews.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Channel
{
    private String displayName;
    private String icon;
    private String id;
    private boolean visible;
    
    /**
     * Returns an empty list for a null or empty string. If the text is not a JSON array, or an
     * element is not an object, parsing stops there and the channels read so far are returned.
     * Missing keys become empty strings, and a missing visible becomes false.
     */
    public static List<Channel> parseList(final String s) {
        final ArrayList<Channel> list = new ArrayList<Channel>();
        if (!TextUtils.isEmpty(s)) {
            try {
                final JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); ++i) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final Channel channel = new Channel();
                    channel.setId(jsonObject.optString("id"));
                    channel.setDisplayName(jsonObject.optString("display_name"));
                    channel.icon = jsonObject.optString("icon");
                    channel.visible = jsonObject.optBoolean("visible");
                    list.add(channel);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return list;
    }
    
    public final String getDisplayName() {
        return this.displayName;
    }
    
    public final String getId() {
        return this.id;
    }
    
    public final void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
    public final void setId(final String id) {
        this.id = id;
    }
    
    public final void setIcon(final String icon) {
        this.icon = icon;
    }
    
    public final void show() {
        this.visible = true;
    }
    
    /**
     * Returns null instead of a partial object if any put fails.
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("display_name", this.displayName);
            jsonObject.put("visible", this.visible);
            jsonObject.put("icon", this.icon);
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
