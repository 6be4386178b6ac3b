package com.cmcm.newssdk.onews.loader.base;

import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * Base of the loader requests: the scenario they load.
 */
public abstract class BaseRequest {
    /**
     * Protected and not final, so subclasses may replace the scenario after construction.
     */
    protected ONewsScenario scenario;

    public BaseRequest(ONewsScenario scenario) {
        this.scenario = scenario;
    }

    public ONewsScenario getScenario() {
        return scenario;
    }
}
