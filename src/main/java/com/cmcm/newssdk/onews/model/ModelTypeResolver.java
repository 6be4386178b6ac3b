/*
 * Decides which loadable model types a news record carries by inspecting its info JSON. Each
 * resolveTypes overload reads info from its own source. It returns a list that holds
 * LiveInfo.class when hasLiveInfo accepts the text, and an empty list otherwise.
 */
package com.cmcm.newssdk.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.cmcm.newssdk.onews.data.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModelTypeResolver
{
    static final SparseArray<Class<? extends Loadable>> typeMap;
    
    static {
        typeMap = new SparseArray<>();
    }
    
    public static ArrayList<Class<? extends Loadable>> resolveTypes(final ContentValues contentValues) {
        final ArrayList<Class<? extends Loadable>> list = new ArrayList<>();
        if (hasLiveInfo(contentValues.getAsString("info"))) {
            list.add(LiveInfo.class);
        }
        return list;
    }
    
    public static ArrayList<Class<? extends Loadable>> resolveTypes(final Cursor cursor) {
        final ArrayList<Class<? extends Loadable>> list = new ArrayList<>();
        // getColumnIndexOrThrow raises IllegalArgumentException if the cursor has no info column.
        if (hasLiveInfo(cursor.getString(cursor.getColumnIndexOrThrow("info")))) {
            list.add(LiveInfo.class);
        }
        return list;
    }
    
    static ArrayList<Class<? extends Loadable>> resolveTypes(final JSONObject jsonObject) {
        final ArrayList<Class<? extends Loadable>> list = new ArrayList<>();
        if (hasLiveInfo(jsonObject.optString("info"))) {
            list.add(LiveInfo.class);
        }
        return list;
    }
    
    /**
     * True only when the text parses as a JSON object and at least one of islive, status or
     * objcount has a non-empty value. For example, {"status":"1"} qualifies. An empty object or
     * non-JSON text gives false, and the parse error is logged.
     */
    private static boolean hasLiveInfo(final String s) {
        if (!TextUtils.isEmpty(s)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
            }
            catch (JSONException ex) {
                Logger.logRaw(Log.getStackTraceString(ex));
                jsonObject = null;
            }
            if (jsonObject != null && (!TextUtils.isEmpty(jsonObject.optString("islive"))
                    || !TextUtils.isEmpty(jsonObject.optString("status"))
                    || !TextUtils.isEmpty(jsonObject.optString("objcount")))) {
                return true;
            }
        }
        return false;
    }
}
