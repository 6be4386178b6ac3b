/*
 * Runnable that reports exposure events for the cards, each tied to contentId. The upack is read
 * from the stored header of the scenario rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class UploadCardsWithActionTask implements Runnable {
	final ONewsScenario scenario;
	final List cards;
	final String action;
	
	UploadCardsWithActionTask(final ONewsScenario suggestedType, final List reads, String contentId) {
		this.scenario = suggestedType;
		this.cards = reads;
		this.action = contentId;
	}
	
	@Override
	public final void run() {
		// The reference is built when the task runs, from the contentId given at creation.
		ContentReference contentReference = ContentReference.ofContentId(action);
		NewsActions.uploadCardsForReference(scenario, cards, contentReference, NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
	}
}
