/*
 * Reports a share of a news item as act "9". The caller's share type string goes under
 * "sharetype", beside the item's content id, cpack, display and content type and the scenario's
 * hex id. ReportEvent.newShareEvent passes its arguments through in the same order.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareEvent extends ReportEvent {
    private String contentId;
    private String contentType;
    private String cpack;
    private String display;
    private String eventTime;
    private ContentReference refer;
    private String scenario;
    private String shareType;

    /**
     * newsItem and scenario2 are read immediately, so neither may be null. refer2 may be null and
     * is then omitted from the JSON.
     */
    public ShareEvent(NewsItem newsItem, ONewsScenario scenario2, String shareType2, ContentReference refer2) {
        super("9");
        this.scenario = scenario2.getHexId();
        this.contentId = newsItem.getContentId();
        this.cpack = newsItem.getCpack();
        this.shareType = shareType2;
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
        this.refer = refer2;
        this.display = newsItem.getDisplay();
        this.contentType = newsItem.getContentType();
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // The keys are written in one chain, so a failure part way leaves the earlier keys in
            // place.
            object.put("scenario", this.scenario).put("contentid", this.contentId).put("cpack", this.cpack).put("sharetype", this.shareType).put("eventtime", this.eventTime).put("display", this.display).put("ctype", this.contentType);
            if (this.refer != null) {
                object.put("refer", this.refer.toJson());
            }
        } catch (JSONException e) {
        }
        return object;
    }
}
