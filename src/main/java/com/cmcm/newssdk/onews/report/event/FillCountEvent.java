/*
 * Reports fill counts for a scenario as act "12", with every value passed in as a string by the
 * caller. Unlike the content events, it takes a scenario string directly rather than an
 * ONewsScenario, and it has no content id or refer.
 */
package com.cmcm.newssdk.onews.report.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class FillCountEvent extends ReportEvent {
    private String adCount;
    private String eventTime;
    private String fillCount;
    private String fillType;
    private String scenario;

    public FillCountEvent(String scenario2, String adCount2, String fillCount2, String fillType2) {
        super("12");
        this.scenario = scenario2;
        this.adCount = adCount2;
        this.fillCount = fillCount2;
        this.fillType = fillType2;
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            // These keys use underscores (ad_count, fill_count, fill_type), while the time key
            // stays "eventtime" as in the other events.
            object.put("scenario", this.scenario).put("ad_count", this.adCount).put("fill_count", this.fillCount).put("fill_type", this.fillType).put("eventtime", this.eventTime);
        } catch (JSONException e) {
        }
        return object;
    }
}
