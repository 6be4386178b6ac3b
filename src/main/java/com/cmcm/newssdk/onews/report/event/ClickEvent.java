/*
 * Builds the click report (act "2") for one news item. The constructor copies the item's content
 * id, cpack, content type and display and the scenario's hex id, and toJson adds them to the base
 * object from ReportEvent. The event time is captured once, when the object is created, not when
 * it is serialised.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickEvent extends ReportEvent {
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    /**
     * Whole seconds since the epoch, truncated by integer division, so 12345 ms gives "12". The
     * initializer runs after the super call and before the rest of the constructor body.
     */
    private String eventTime = String.valueOf(System.currentTimeMillis() / 1000);
    private ContentReference refer;
    private String scenario;

    public ClickEvent(ContentReference refer2, NewsItem newsItem, ONewsScenario scenario2) {
        super("2");
        this.refer = refer2;
        this.cpack = newsItem.getCpack();
        this.contentId = newsItem.getContentId();
        this.contentType = newsItem.getContentType();
        this.scenario = scenario2.getHexId();
        this.display = newsItem.getDisplay();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // A JSONException here ends the chain early, and the partly filled object is still
            // returned.
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("cpack", this.cpack).put("eventtime", this.eventTime).put("ctype", this.contentType).put("dispaly", this.display);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
