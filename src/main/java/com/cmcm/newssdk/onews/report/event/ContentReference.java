/*
 * Pairs a reference type with an id and serialises them as "type" and "id" for the refer field of
 * the content events. The only way to build one is ofContentId, which fixes the type to
 * "contentid".
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.request.JsonReportable;

import org.json.JSONObject;

public final class ContentReference implements JsonReportable {
    private String refId;
    private String refType;

    private ContentReference(String refType2, String refId2) {
        this.refType = refType2;
        this.refId = refId2;
    }

    public static ContentReference ofContentId(String contentId) {
        return new ContentReference("contentid", contentId);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        // Any exception while filling is swallowed. A null id leaves the "id" key out, since
        // org.json's put removes the mapping for a null value.
        try {
            object.put("type", this.refType).put("id", this.refId);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
