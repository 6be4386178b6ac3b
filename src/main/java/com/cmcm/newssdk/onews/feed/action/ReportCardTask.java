/*
 * Runnable that sends one share event for an item with no source and no content reference. It uses
 * the upack from the stored header of the scenario rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.DefaultRequest;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.storage.NewsStorage;

final class ReportCardTask implements Runnable {
	final ONewsScenario scenario;
	final NewsItem card;
	final String source;
	
	/**
	 * source is always null, so every share event from this task carries no source.
	 */
	ReportCardTask(final ONewsScenario scenario, final NewsItem item) {
		this.scenario = scenario;
		this.card = item;
		this.source = null;
	}
	
	@Override
	public final void run() {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		// The header lookup happens on ReportThread when run executes, so it sees the storage
		// state at that moment.
		requestBuilder.addParam("upack", NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
		requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newShareEvent(card, scenario, source, null)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
}
