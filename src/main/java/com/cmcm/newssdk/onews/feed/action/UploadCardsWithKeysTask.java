/*
 * Runnable that reports exposure events for the cards, tied to the content id in first. It sends
 * the caller's upack from second without any storage lookup.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;

import java.util.List;

final class UploadCardsWithKeysTask implements Runnable {
	final ONewsScenario scenario;
	final List cards;
	final String first;
	final String second;
	
	UploadCardsWithKeysTask(final ONewsScenario suggestedType, final List reads, String contentId, String upack) {
		this.scenario = suggestedType;
		this.cards = reads;
		this.first = contentId;
		this.second = upack;
	}
	
	@Override
	public final void run() {
		NewsActions.uploadCardsForReference(scenario, cards, ContentReference.ofContentId(first), second);
	}
}
