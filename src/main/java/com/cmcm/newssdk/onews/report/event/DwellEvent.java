/*
 * Reports time spent on one news item as act "4". It carries the caller's dwell time string
 * alongside the item's content id, cpack, content type and display and the scenario's hex id. All
 * values are read in the constructor, so toJson only writes the stored strings onto the base
 * object from ReportEvent.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class DwellEvent extends ReportEvent {
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    private String dwellTime;
    private String eventTime;
    private ContentReference refer;
    private String scenario;

    /**
     * newsItem and scenario2 are dereferenced at once, so neither may be null. refer2 may be null,
     * and "refer" is then left out of the JSON.
     */
    public DwellEvent(String dwellTime2, ContentReference refer2, NewsItem newsItem, ONewsScenario scenario2) {
        super("4");
        this.dwellTime = dwellTime2;
        this.refer = refer2;
        this.scenario = scenario2.getHexId();
        this.contentId = newsItem.getContentId();
        this.cpack = newsItem.getCpack();
        this.contentType = newsItem.getContentType();
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.display = newsItem.getDisplay();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // A JSONException part way through leaves only the keys written before it.
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("cpack", this.cpack).put("dwelltime", this.dwellTime).put("ctype", this.contentType).put("eventtime", this.eventTime).put("dispaly", this.display);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
