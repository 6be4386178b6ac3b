/*
 * Reports how long a news item took to load, as act "13". The caller supplies the loading time as
 * a string, next to the item's content id, content type, display and cpack and the scenario's hex
 * id. It is built through ReportEvent.newLoadingTimeEvent or directly, and its event time is fixed
 * in the constructor.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadingTimeEvent extends ReportEvent {
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    private String eventTime;
    private String loadingTime;
    private ContentReference refer;
    private String scenario;

    /**
     * Unlike the click and exposure constructors, the item and scenario come first and refer comes
     * last. refer2 may be null, in which case toJson leaves out "refer".
     */
    public LoadingTimeEvent(NewsItem newsItem, ONewsScenario scenario2, String loadingTime2, ContentReference refer2) {
        super("13");
        this.scenario = scenario2.getHexId();
        this.contentId = newsItem.getContentId();
        this.contentType = newsItem.getContentType();
        this.display = newsItem.getDisplay();
        this.loadingTime = loadingTime2;
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.refer = refer2;
        this.cpack = newsItem.getCpack();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // A JSONException stops the chain, so any keys after the failing put are missing from
            // the returned object.
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("ctype", this.contentType).put("display", this.display).put("loading_time", this.loadingTime).put("eventtime", this.eventTime).put("cpack", this.cpack);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
