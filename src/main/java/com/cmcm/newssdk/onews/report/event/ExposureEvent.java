/*
 * Reports that a news item was shown, as act "1", and adds the item's server time to the fields
 * the other content events carry. equals and hashCode look only at scenario and content id. Two
 * exposures of the same item in the same scenario are therefore equal even if their times, refer
 * or cpack differ, so a hash set or map holds one entry per item and scenario.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExposureEvent extends ReportEvent {
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    private String eventTime = String.valueOf(System.currentTimeMillis() / 1000);
    private ContentReference refer;
    private String scenario;
    private String serverTime;

    public ExposureEvent(ContentReference refer2, NewsItem newsItem, ONewsScenario scenario2) {
        super("1");
        this.refer = refer2;
        this.contentId = newsItem.getContentId();
        // Server time comes from the item's getStime and is sent as "servertime" next to the
        // locally taken "eventtime".
        this.serverTime = newsItem.getStime();
        this.cpack = newsItem.getCpack();
        this.contentType = newsItem.getContentType();
        this.scenario = scenario2.getHexId();
        this.display = newsItem.getDisplay();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("servertime", this.serverTime).put("cpack", this.cpack).put("eventtime", this.eventTime).put("ctype", this.contentType).put("display", this.display);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public final boolean equals(Object o) {
        // The same object is equal at once. Otherwise scenario and contentId must each be both
        // null or equal strings.
        if (this != o) {
            if (!(o instanceof ExposureEvent)) {
                return false;
            }
            ExposureEvent that = (ExposureEvent) o;
            if (this.scenario != null) {
                if (!this.scenario.equals(that.scenario)) {
                    return false;
                }
            } else if (that.scenario != null) {
                return false;
            }
            if (this.contentId != null) {
                if (!this.contentId.equals(that.contentId)) {
                    return false;
                }
            } else if (that.contentId != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Uses the same two fields as equals, combined as 31 * hash(scenario) + hash(contentId),
        // with 0 for null. For example, scenario "a" (97) and contentId "b" (98) give 97 * 31 + 98
        // = 3105.
        int hashCode = (this.scenario != null ? this.scenario.hashCode() : 0) * 31;
        if (this.contentId != null) {
            i = this.contentId.hashCode();
        }
        return hashCode + i;
    }
}
