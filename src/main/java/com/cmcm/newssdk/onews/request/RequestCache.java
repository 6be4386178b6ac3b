/*
 * Holds per-scenario state: a ready flag, response and UI item maps each with a pending
 * counterpart, a stopwatch, and the time of the last refresh.
 */
package com.cmcm.newssdk.onews.request;

import com.cmcm.newssdk.onews.feed.action.BaseCard;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.ad.BaseNewsItem;
import com.cmcm.newssdk.state.Stopwatch;

import java.util.HashMap;
import java.util.Map;

public final class RequestCache {
	
	boolean ready = false;
	
	ONewsScenario scenario;
	
	private Map< String, BaseCard > responseCache = new HashMap< String, BaseCard >();
	private Map< String, BaseNewsItem > uiCache = new HashMap< String, BaseNewsItem >(); 
	private Map< String, BaseNewsItem > uiPendingCache = new HashMap< String, BaseNewsItem >();
	private Map< String, BaseCard > pendingResponseCache = new HashMap< String, BaseCard >();
	
	protected Stopwatch helper = new Stopwatch();

	// seconds since epoch
	long lastUpdate = 0l;

	public RequestCache( ONewsScenario scenario ){
		this.scenario = scenario;
	}
	
	public final void refreshTime() {
		// Stores whole seconds; integer division drops the remainder, so 90,999 ms becomes 90.
		lastUpdate = System.currentTimeMillis() / 1000;
	}

}
