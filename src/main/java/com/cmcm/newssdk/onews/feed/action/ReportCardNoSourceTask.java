/*
 * Runnable that sends one loading-time event for a single item with no content reference. It takes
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

final class ReportCardNoSourceTask implements Runnable {
	final ONewsScenario scenario;
	final NewsItem card;
	final String action;
	
	/**
	 * The third argument is kept as the event's action; removeCardWithKey passes its uPack here.
	 */
	ReportCardNoSourceTask(final ONewsScenario scenario, final NewsItem item, String contentId) {
		this.scenario = scenario;
		this.card = item;
		this.action = contentId;
	}
	
	@Override
	public final void run() {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		// The upack is read when the task runs on ReportThread, not when it is created.
		requestBuilder.addParam("upack", NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
		requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newLoadingTimeEvent(card, scenario, action, null)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
}
