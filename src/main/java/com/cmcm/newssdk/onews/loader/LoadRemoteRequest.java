/*
 * Holds the parameters of a remote news-list request and builds its RequestParams in one of three
 * actions. initLoad sends act 1 and moreLoad sends act 2. newLoad builds the request and then
 * calls updateLoad, which sends act 3 and sets networkLoaded. Each build replaces the earlier
 * request and copies the scenario hex id, the channel, the default count and mode into it.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.http.RequestParams;
import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * 加载远程网络请求
 */
@SuppressWarnings("UnusedDeclaration")
public class LoadRemoteRequest extends LoadRequest {
    public LoadRemoteRequest(final ONewsScenario scenario) {
        super(scenario);
    }

    @Deprecated
    private String action;
    boolean preferCache = false;
    boolean offline = false;
    RequestParams request = null;
    boolean insertBefore = true;
    boolean useCached = false;
    int cacheStart = Integer.MIN_VALUE;
    int cacheLimit = -1;
    /**
     * Sent as the mode parameter by each of the three builders; it must be set before one of them
     * is called.
     */
    String mode = "1";

    /**
     * The cache read starts at the given position and is capped at 20 items.
     */
    public final void enableCache(int position) {
        this.useCached = true;
        this.cacheStart = position;
        this.cacheLimit = 20;
    }

    public RequestParams getRequest() {
        return request;
    }

    public LoadRemoteRequest initLoad() {
        action = "1";
        this.request = RequestParams.createSimple();
        this.request.setAct("1");
        this.request.setScenario(this.scenario.getHexId());
        this.request.setDefaultCount();
        this.request.setMode(mode);
        this.request.setCtype(this.scenario.getChannel());
        return this;
    }

    public LoadRemoteRequest moreLoad() {
        this.action = "2";
        this.request = RequestParams.createSimple();
        this.request.setAct("2");
        this.request.setScenario(this.scenario.getHexId());
        this.request.setDefaultCount();
        this.request.setMode(mode);
        this.request.setCtype(this.scenario.getChannel());
        return this;
    }

    public LoadRemoteRequest newLoad() {
        this.request = RequestParams.createSimple();
        this.request.setScenario(this.scenario.getHexId());
        this.request.setDefaultCount();
        this.request.setMode(mode);
        this.request.setCtype(this.scenario.getChannel());
        updateLoad();
        return this;
    }

    /**
     * Needs a request built by initLoad, moreLoad or newLoad; with none it throws. It only
     * switches the act to 3 on the existing request, keeping its other parameters.
     */
    public final LoadRemoteRequest updateLoad() {
        if (request == null) {
            throw new RuntimeException("call LOAD_REMOTE.ACT_INIT() or LOAD_REMOTE.ACT_MORE() or LOAD_REMOTE.ACT_NEW() first!!");
        }
        this.action = "3";
        this.request.setAct("3");
        this.networkLoaded = true;
        return this;
    }

    /**
     * True only after initLoad, because moreLoad sets the action to "2" and updateLoad sets it to
     * "3".
     */
    public final boolean isFirstLoad() {
        return "1".equals(action);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("[LOAD_REMOTE]").append(scenario).append("\n");
        s.append("    * URL         : \n").append(Logger.formatLog(null, request != null ? request.buildUrl() : "", "&", 2)).append("\n");
        // Labels the action: 3 is an update, 1 a first load and 2 a further load; any other value,
        // including null, prints the unknown label.
        s.append("    * ACTION      : ").append(action).append("3".equals(action) ? "(更新)" : "1".equals(action) ? "(首次)" : "2".equals(action) ? "(更多)" : "未知").append("\n");
        s.append("    * MODE        : ").append(mode).append("\n");
        // The insert-ahead line reflects networkLoaded, which updateLoad sets.
        s.append("    * INSERT_AHEAD: ").append(networkLoaded ? "前插" : "后插").append("\n");
        if (useCached) {
            s.append("    * USE_CACHED  : ").append(useCached).append("\n");
            s.append("        * START   : ").append(cacheStart).append("\n");
            s.append("        * LIMIT   : ").append(cacheLimit).append("\n");
        }
        return s.toString();
    }

}
