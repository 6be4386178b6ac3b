/*
 * Reports time spent in a scenario as a whole, as act "3". It carries the scenario's hex id, the
 * caller's dwell time string and a creation time in seconds, with no content item or refer.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScenarioDwellEvent extends ReportEvent {
    private String dwellTime;
    private String eventTime;
    private String scenario;

    public ScenarioDwellEvent(ONewsScenario scenario2, String dwellTime2) {
        super("3");
        this.scenario = scenario2.getHexId();
        this.dwellTime = dwellTime2;
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("scenario", this.scenario).put("dwelltime", this.dwellTime).put("eventtime", this.eventTime);
        } catch (JSONException e) {
        }
        return object;
    }
}
