package com.cmcm.newssdk.onews.request;

import org.json.JSONObject;

/**
 * An item of a report's "data" array.
 */
public interface JsonReportable {
    /**
     * Returns the object this item contributes as one element of the data array.
     */
    JSONObject toJson();
}
