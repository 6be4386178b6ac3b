/*
 * Reports that a scenario was shown, as act "10", with its hex id and a creation time in seconds.
 * Equality and hash depend on the scenario hex id alone. Repeated exposures of one scenario
 * therefore compare equal whatever their event times.
 */
package com.cmcm.newssdk.onews.report.event;

import com.cmcm.newssdk.onews.model.ONewsScenario;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScenarioExposureEvent extends ReportEvent {
    private String eventTime;
    private String scenario;

    public ScenarioExposureEvent(ONewsScenario scenario2) {
        super("10");
        this.scenario = scenario2.getHexId();
        this.eventTime = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public final JSONObject toJson() {
        JSONObject object = super.toJson();
        try {
            object.put("scenario", this.scenario).put("eventtime", this.eventTime);
        } catch (JSONException e) {
        }
        return object;
    }

    @Override
    public final boolean equals(Object o) {
        // The same object is equal at once. Otherwise both scenarios must be null or equal
        // strings.
        if (this != o) {
            if (!(o instanceof ScenarioExposureEvent)) {
                return false;
            }
            ScenarioExposureEvent that = (ScenarioExposureEvent) o;
            if (this.scenario != null) {
                if (!this.scenario.equals(that.scenario)) {
                    return false;
                }
            } else if (that.scenario != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals: the hex id's hash, or 0 when it is null.
        if (this.scenario != null) {
            return this.scenario.hashCode();
        }
        return 0;
    }
}
