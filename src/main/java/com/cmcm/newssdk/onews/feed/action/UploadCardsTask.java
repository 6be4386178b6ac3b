/*
 * Runnable that reports exposure events for the shown cards with no content reference. It uses the
 * upack stored for the scenario itself rather than for one rebuilt from its type.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;

import java.util.List;

final class UploadCardsTask implements Runnable {
	final ONewsScenario scenario;
	final List cards;
	
	UploadCardsTask(final ONewsScenario newsScenario, final List showedItems) {
		this.scenario = newsScenario;
		this.cards = showedItems;
	}
	
	@Override
	public final void run() {
		NewsActions.uploadCardsForReference(scenario, cards, null, NewsStorage.getInstance().queryHeader(scenario).getUpack());
	}
}
