/*
 * Builds a list-style request for one content item, using a scenario made from the given type byte
 * and the channel of the scenario this request was built with.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.http.RequestParams;
import com.cmcm.newssdk.onews.model.ONewsScenario;

@SuppressWarnings("UnusedDeclaration")
public final class ActionRequest extends LoadRequest {
    RequestParams request = null;
    public ActionRequest(final ONewsScenario scenario) {
        super(scenario);
    }

    /**
     * Each call replaces any earlier request and returns this for chaining; the scenario hex id
     * comes from the type byte, not from this.scenario.
     */
    public final ActionRequest createRequest(String contentid, byte scenarioType) {
        request = RequestParams.createList();
        this.request.setScenario(ONewsScenario.createSimple(scenarioType).getHexId());
        this.request.setDefaultCount();
        this.request.setCtype(this.scenario.getChannel());
        this.request.setContentId(contentid);
        return this;
    }
}
