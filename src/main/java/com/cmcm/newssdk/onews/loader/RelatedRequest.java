/*
 * A remote request for news related to one item. After each base builder runs, it points the
 * request at the path from NewsSdk and attaches the news id, then sets the channel and scenario
 * again.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.http.RequestParams;

@SuppressWarnings("UnusedDeclaration")
public final class RelatedRequest extends LoadRemoteRequest {

    protected RelatedRequest() {
        super(null);
    }

    /**
     * Sent as the content id by every builder, so it must be set before one of them is called.
     */
    String newsId;

    @Override
    public final RequestParams getRequest() {
        // Logs the current request on every call before returning it.
        Logger.logRaw("[LOAD_RELATED] : " + request);
        return request;
    }

    @Override
    public final LoadRemoteRequest initLoad() {
        // The base builder runs first because it replaces request; changes made before it would be
        // lost.
        super.initLoad();
        request.setPath(NewsSdk.INSTAMCE.getEurocupHomePath());
        request.setContentId(newsId);
        request.setCtype(scenario.getChannel());
        request.setScenario(scenario.getHexId());
        return this;
    }

    @Override
    public final LoadRemoteRequest moreLoad() {
        super.moreLoad();
        request.setPath(NewsSdk.INSTAMCE.getEurocupHomePath());
        request.setContentId(newsId);
        request.setCtype(scenario.getChannel());
        request.setScenario(scenario.getHexId());
        return this;
    }

    @Override
    public final LoadRemoteRequest newLoad() {
        super.newLoad();
        request.setPath(NewsSdk.INSTAMCE.getEurocupHomePath());
        request.setContentId(newsId);
        request.setCtype(scenario.getChannel());
        request.setScenario(scenario.getHexId());
        return this;
    }
}
