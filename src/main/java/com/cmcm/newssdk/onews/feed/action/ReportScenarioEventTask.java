/*
 * Runnable that sends one fill-count event built from the scenario's hex id and three caller
 * strings. The upack comes from the stored header of the scenario rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.FillCountEvent;
import com.cmcm.newssdk.onews.request.DefaultRequest;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.storage.NewsStorage;

final class ReportScenarioEventTask implements Runnable {
	final ONewsScenario scenario;
	final String first;
	final String second;
	final String third;
	
	/**
	 * The three strings are kept in order as first, second and third, and passed unchanged to
	 * FillCountEvent in that same order.
	 */
	ReportScenarioEventTask(final ONewsScenario scenario, final String eventA, final String eventB, final String dislikeId) {
		this.scenario = scenario;
		this.first = eventA;
		this.second = eventB;
		this.third = dislikeId;
	}
	
	@Override
	public final void run() {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
		// The hex id comes from the original scenario, not the rebuilt one used for the header
		// lookup.
		String hexId = scenario.getHexId();
		String eventA = first;
		String eventB = second;
		String dislikeId = third;
		requestBuilder.addArrayParam("data", new JsonReportable[]{new FillCountEvent(hexId, eventA, eventB, dislikeId)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
}
