/*
 * Base of every report event. It holds the act code each subclass passes up and writes it as
 * "act"; subclasses call super.toJson() and then add their own keys to that same object. The
 * static factories build exposure, share, click and loading-time events. toString returns the full
 * JSON text through the subclass's toJson.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.request.JsonReportable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportEvent implements JsonReportable {
    private String eventType;

    public ReportEvent(String eventType2) {
        this.eventType = eventType2;
    }

    /**
     * Returns the base type, so callers depend only on toJson and toString.
     */
    public static ReportEvent newExposureEvent(ContentReference refer, NewsItem newsItem, ONewsScenario scenario) {
        return new ExposureEvent(refer, newsItem, scenario);
    }

    public static ReportEvent newShareEvent(NewsItem newsItem, ONewsScenario scenario, String shareType, ContentReference refer) {
        return new ShareEvent(newsItem, scenario, shareType, refer);
    }

    public static ReportEvent newClickEvent(ContentReference refer, NewsItem newsItem, ONewsScenario scenario) {
        return new ClickEvent(refer, newsItem, scenario);
    }

    public static ReportEvent newLoadingTimeEvent(NewsItem newsItem, ONewsScenario scenario, String loadingTime, ContentReference refer) {
        return new LoadingTimeEvent(newsItem, scenario, loadingTime, refer);
    }

    @Override
    public String toString() {
        // Dispatches to the subclass's toJson, so the string includes every field the subclass
        // adds.
        return toJson().toString();
    }

    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // If this put fails, the object comes back without "act", and subclasses still add
            // their keys to it.
            object.put("act", this.eventType);
        } catch (JSONException e) {
        }
        return object;
    }
}
