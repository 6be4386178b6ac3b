/*
 * Reports how much of a news item was read, as act "5", with the caller's completeness string
 * under "completeness". The rest mirrors the dwell event: the scenario hex id, the item fields and
 * an optional refer are captured in the constructor. toJson then writes them out on top of the
 * "act" key from ReportEvent.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadCompletionEvent extends ReportEvent {
    private String completeness;
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    private String eventTime;
    private ContentReference refer;
    private String scenario;

    /**
     * newsItem and scenario2 are dereferenced at once, so null for either throws
     * NullPointerException. Only refer2 is optional.
     */
    public ReadCompletionEvent(String completeness2, ContentReference refer2, NewsItem newsItem, ONewsScenario scenario2) {
        super("5");
        this.completeness = completeness2;
        this.refer = refer2;
        this.contentId = newsItem.getContentId();
        this.cpack = newsItem.getCpack();
        this.contentType = newsItem.getContentType();
        this.scenario = scenario2.getHexId();
        // Seconds since the epoch, truncated, so 9999 ms becomes "9".
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.display = newsItem.getDisplay();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("cpack", this.cpack).put("completeness", this.completeness).put("ctype", this.contentType).put("eventtime", this.eventTime).put("dispaly", this.display);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
