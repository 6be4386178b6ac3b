/*
 * Base for loader requests. It holds a priority that defaults to 1, a network-loaded flag read
 * through a getter, and a force-refresh flag that the loaders read to choose asynchronous storage
 * writes.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.loader.base.BaseRequest;
import com.cmcm.newssdk.onews.model.ONewsScenario;

public abstract class LoadRequest extends BaseRequest {
    public int priority;
    boolean networkLoaded = false;
    private boolean forceRefresh = false;
    public LoadRequest(ONewsScenario oNewsScenario) {
        super(oNewsScenario);

        priority = 1;
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final boolean getNetworkLoaded() {
        return this.networkLoaded;
    }

    public final boolean getForceRefresh() {
        return this.forceRefresh;
    }
}
