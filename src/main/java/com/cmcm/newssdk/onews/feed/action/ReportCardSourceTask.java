/*
 * Runnable that sends one loading-time event for an item, referencing the content id held in key.
 * The upack is read from the stored header of the scenario rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.DefaultRequest;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.storage.NewsStorage;

final class ReportCardSourceTask implements Runnable {
	final String key;
	final ONewsScenario scenario;
	final NewsItem card;
	final String action;
	
	/**
	 * The uPack argument is stored as key and used only as the content id of the reference; tag
	 * becomes the event's action.
	 */
	ReportCardSourceTask(String uPack, final ONewsScenario scenario, final NewsItem info, String tag) {
		this.key = uPack;
		this.scenario = scenario;
		this.card = info;
		this.action = tag;
	}
	
	@Override
	public final void run() {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		ContentReference contentReference = ContentReference.ofContentId(key);
		// The request's upack comes from storage, so the uPack passed in never reaches this
		// parameter.
		requestBuilder.addParam("upack", NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
		requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newLoadingTimeEvent(card, scenario, action, contentReference)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
}
