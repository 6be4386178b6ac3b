/*
 * Contract for models that fill themselves from a database cursor row, a JSON object or a
 * ContentValues set.
 */
package com.cmcm.newssdk.onews.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public interface Loadable
{
    void loadFromCursor(final Cursor cursor);
    
    void loadFromJson(final JSONObject json);
    
    void loadFromValues(final ContentValues values);
}
