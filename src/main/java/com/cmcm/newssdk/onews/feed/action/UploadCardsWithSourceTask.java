/*
 * Runnable that reports the card list as click events through removeCards, each tied to contentId.
 * The upack is read from the stored header of the scenario rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class UploadCardsWithSourceTask implements Runnable {
	final ONewsScenario scenario;
	final List cards;
	final String action;
	
	UploadCardsWithSourceTask(final ONewsScenario suggestedType, final List suggest, String contentId) {
		this.scenario = suggestedType;
		this.cards = suggest;
		this.action = contentId;
	}
	
	@Override
	public final void run() {
		ContentReference contentReference = ContentReference.ofContentId(action);
		NewsActions.removeCards(scenario, cards, contentReference, NewsStorage.getInstance().queryHeader(ONewsScenario.create(scenario.getType())).getUpack());
	}
}
