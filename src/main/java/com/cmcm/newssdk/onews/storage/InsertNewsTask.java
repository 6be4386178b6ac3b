/*
 * Stores one news response on a background thread. It writes the response header row first and
 * stops if that update returns a negative count. When the header asks for a reset, it clears the
 * scenario's stored news. It then bulk-inserts the items through the before or after URI, chosen
 * by insertBefore. The items' sequences are expected to be set already, as
 * NewsStorage.insertNewsAsync does before posting this task.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.ContentValues;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.ONewsResponse;

final class InsertNewsTask implements Runnable {
    final NewsStorage storage;
    final ONewsResponse response;
    final boolean insertBefore;

    InsertNewsTask(NewsStorage storage, ONewsResponse response, boolean insertBefore) {
        this.storage = storage;
        this.response = response;
        this.insertBefore = insertBefore;
    }

    @Override
    public final void run() {
        long updateHeader = NewsStorage.updateHeader(this.response.getHeader());
        if (Logger.enabled) {
            Logger.noOpHook9();
        }
        // Items are inserted only when the header update reported zero or more rows.
        if (updateHeader < 0) {
            if (Logger.enabled) {
                new StringBuilder("+ NEWS : 0 ANCHOR=0 ").append(this.insertBefore ? "前插" : "后插");
                Logger.noOpHook9();
            }
            return;
        }
        if (this.response.getHeader().isReset()) {
            if (Logger.enabled) {
                Logger.noOpHook9();
            }
            NewsStorage.deleteScenarioNews(this.response.getScenario());
        }
        ContentValues[] toContentValues;
        if (this.insertBefore) {
            toContentValues = NewsStorage.toContentValues(this.response);
            // toContentValues returns null for a missing or empty item list, so both branches skip
            // bulkInsert when there is nothing to store.
            if (toContentValues != null && toContentValues.length > 0) {
                NewsSdk.INSTAMCE.getContext().getContentResolver().bulkInsert(this.response.getScenario().buildBeforeUri(), toContentValues);
            }
        } else {
            toContentValues = NewsStorage.toContentValues(this.response);
            if (toContentValues != null && toContentValues.length > 0) {
                NewsSdk.INSTAMCE.getContext().getContentResolver().bulkInsert(this.response.getScenario().buildAfterUri(), toContentValues);
            }
        }
        if (Logger.enabled) {
            new StringBuilder("+ NEWS : 0 ANCHOR=0 ").append(this.insertBefore ? "前插" : "后插");
            Logger.noOpHook9();
        }
    }
}
