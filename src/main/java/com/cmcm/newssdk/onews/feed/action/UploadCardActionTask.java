/*
 * Runnable that sends one share event for an item with no source, under a scenario made from the
 * bytes 5 and 5 plus the given scenario's type.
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

final class UploadCardActionTask implements Runnable {
	final NewsItem card;
	final ONewsScenario scenario;
	final String upack;
	final String source;
	final String action;
	
	/**
	 * No storage lookup happens here; both strings come straight from the caller.
	 */
	UploadCardActionTask(String uPack, String tag, final NewsItem info, final ONewsScenario scenario) {
		this.upack = uPack;
		this.action = tag;
		this.card = info;
		this.scenario = scenario;
		this.source = null;
	}
	
	@Override
	public final void run() {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		// The upack field is used as the content id of the reference, while action (the tag
		// argument) is what goes out as the "upack" parameter.
		ContentReference contentReference = ContentReference.ofContentId(upack);
		requestBuilder.addParam("upack", action);
		requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newShareEvent(card, ONewsScenario.create((byte) 5, (byte) 5, scenario.getType()), source, contentReference)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
}
