/*
 * Holds a live event record: a status, two sides each with an icon, name and score, start and end
 * times, a subtitle, an object count, an extra parameter and a list of raw JSON objects. Loading
 * from a database cursor or a ContentValues set parses the JSON text in the info column and hands
 * it to loadFromJson, which maps the fields. A parse failure is logged and leaves every field as
 * it was.
 */
package com.cmcm.newssdk.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cmcm.newssdk.onews.data.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfo implements Loadable
{
    int objectCount;
    ArrayList<LiveObject> objects;
    String endTime;
    String extraParam;
    String icon1;
    String icon2;
    boolean live;
    String name1;
    String name2;
    String score1;
    String score2;
    String startTime;
    String status;
    String subtitle;
    
    /**
     * Every text field defaults to an empty string and the count to zero, the same values
     * optString and optInt give for absent keys. objects stays null until a non-empty array is
     * loaded.
     */
    public LiveInfo() {
        this.live = false;
        this.status = "";
        this.icon1 = "";
        this.name1 = "";
        this.score1 = "";
        this.icon2 = "";
        this.name2 = "";
        this.score2 = "";
        this.startTime = "";
        this.endTime = "";
        this.subtitle = "";
        this.objectCount = 0;
        this.extraParam = "";
        this.objects = null;
    }
    
    @Override
    public final void loadFromCursor(final Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no info
        // column; only JSON errors are caught below.
        final String string = cursor.getString(cursor.getColumnIndexOrThrow("info"));
        try {
            this.loadFromJson(new JSONObject(string));
        }
        catch (JSONException ex) {
            Log.e("news_loader", Log.getStackTraceString(ex));
        }
        if (Logger.enabled) {
            Logger.logRaw("++++++++ fromCursor ++++++++");
        }
    }
    
    @Override
    public final void loadFromJson(final JSONObject jsonObject) {
        // Missing keys read as false, an empty string or 0 instead of failing, so a sparse object
        // still loads.
        this.live = jsonObject.optBoolean("islive");
        this.status = jsonObject.optString("status");
        this.icon1 = jsonObject.optString("icon1");
        this.name1 = jsonObject.optString("name1");
        this.score1 = jsonObject.optString("score1");
        this.icon2 = jsonObject.optString("icon2");
        this.name2 = jsonObject.optString("name2");
        this.score2 = jsonObject.optString("score2");
        this.startTime = jsonObject.optString("starttime");
        this.endTime = jsonObject.optString("endtime");
        this.objectCount = jsonObject.optInt("objcount");
        this.subtitle = jsonObject.optString("subtitle");
        this.extraParam = jsonObject.optString("extraparam");
        final JSONArray optJSONArray = jsonObject.optJSONArray("objects");
        // objects is replaced only for a non-empty array; an absent or empty one keeps the
        // previous list. If an element is not an object, the new list keeps the entries added
        // before it.
        if (optJSONArray != null && optJSONArray.length() > 0) {
            this.objects = new ArrayList<LiveObject>(optJSONArray.length());
            try {
                for (int i = 0; i < optJSONArray.length(); ++i) {
                    this.objects.add(new LiveObject(optJSONArray.getJSONObject(i)));
                }
            }
            catch (JSONException ex) {
                Log.e("news_loader", Log.getStackTraceString(ex));
            }
        }
        if (Logger.enabled) {
            Logger.logRaw("fromJSONObject:" + this.toString());
        }
    }
    
    @Override
    public final void loadFromValues(final ContentValues contentValues) {
        final String asString = contentValues.getAsString("info");
        try {
            this.loadFromJson(new JSONObject(asString));
        }
        catch (JSONException ex) {
            Log.e("news_loader", Log.getStackTraceString(ex));
        }
        if (Logger.enabled) {
            Logger.logRaw("++++++++ fromContentValues ++++++++");
        }
    }
    
    @Override
    public String toString() {
        return this.live + ":" + this.live + "\n" + this.status + ":" + this.status + "\n" + this.icon1 + ":" + this.icon1 + "\n" + this.name1 + ":" + this.name1 + "\n" + this.score1 + ":" + this.score1 + "\n" + this.icon2 + ":" + this.icon2 + "\n" + this.name2 + ":" + this.name2 + "\n" + this.score2 + ":" + this.score2 + "\n" + this.startTime + ":" + this.startTime + "\n" + this.endTime + ":" + this.endTime + "\n" + this.objectCount + ":" + this.objectCount + "\nextraparam :" + this.extraParam + "\n" + this.subtitle + ":" + this.subtitle;
    }
    
    /**
     * Wraps one element of the objects array and keeps its JSON object as is.
     */
    public final class LiveObject
    {
        JSONObject json;
        
        LiveObject(final JSONObject json) {
            this.json = json;
        }
    }
}
