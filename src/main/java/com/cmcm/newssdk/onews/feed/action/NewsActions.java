/*
 * Static entry points that turn feed card events into report requests. Most methods wrap their
 * arguments in a Runnable task and hand it to ReportThread. The package-level helpers
 * uploadCardsForReference, removeCards, sendCardReport and sendCardRemoval do the real work: each
 * builds a RequestBuilder on DefaultRequest, sets the "upack" parameter, adds a "data" array of
 * report events and sends it with the SDK context. Batch methods post the task for shown cards at
 * once and post the task for the whole list with postDelayed.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.report.event.ContentReference;
import com.cmcm.newssdk.onews.report.event.DwellEvent;
import com.cmcm.newssdk.onews.report.event.ReadCompletionEvent;
import com.cmcm.newssdk.onews.report.event.ReportEvent;
import com.cmcm.newssdk.onews.request.DefaultRequest;
import com.cmcm.newssdk.onews.request.JsonReportable;
import com.cmcm.newssdk.onews.request.RequestBuilder;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.util.ReportThread;

import java.util.ArrayList;
import java.util.List;

public final class NewsActions {
	
	/**
	 * Only posts a task built from the scenario and item, so the report goes out later on
	 * ReportThread and not during this call.
	 */
	public static final void reportCard(final ONewsScenario scenario, final NewsItem news) {
		ScenarioInfoReportTask infoReport = new ScenarioInfoReportTask(scenario, news);
		ReportThread.post(infoReport);
	}
	
	public static final void reportCardAt(final ONewsScenario scenario, final NewsItem news, int index) {
		ChannelReportTask channelReport = new ChannelReportTask(scenario, news, index);
		ReportThread.post(channelReport);
	}
	
	public static void reportCardAction(final ONewsScenario scenario, final NewsItem newsInfo, int index, String contentId) {
		ItemDislikeReportTask dislikeReportTask = new ItemDislikeReportTask(scenario, contentId, index, newsInfo);
		ReportThread.post(dislikeReportTask);
	}
	
	/**
	 * Runs on the calling thread. The contentId becomes the event's content reference, the
	 * scenario is rebuilt from its type alone, and index becomes the provider id.
	 */
	public static final void reportCardSource(final ONewsScenario scenario, final NewsItem info, int index, String contentId, String upack) {
		sendCardReport(index, upack, ContentReference.ofContentId(contentId), info, ONewsScenario.create(scenario.getType()));
	}
	
	public static void reportScenarioEvent(final ONewsScenario scenario, final String eventA, final String eventB, final String dislikeId) {
		ReportScenarioEventTask scenarioEventTask = new ReportScenarioEventTask(scenario, eventA, eventB, dislikeId);
		ReportThread.post(scenarioEventTask);
	}
	
	/**
	 * Adds one exposure event per card, all tied to the same reference key, and collects the
	 * cards' content ids for sendAndCountShow. Callers in this file post it only for a non-empty
	 * list; an empty list would add no events and pass an empty id list.
	 */
	static final void uploadCardsForReference(final ONewsScenario scenario, final List<ScenarioCard> cards, ContentReference key, final String uPack) {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", uPack);
		List<String> contentIds = new ArrayList<String>();
		// Each event uses the card's own scenario; the scenario argument only goes to
		// sendAndCountShow.
		for (ScenarioCard card : cards) {
			requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newExposureEvent(key, card.getNews(), card.getScenario())});
			contentIds.add(card.getNews().getContentId());
		}
		requestBuilder.sendAndCountShow(NewsSdk.INSTAMCE.getContext(), scenario, contentIds);
	}
	
	/**
	 * Either list may be null or empty, and that part is then skipped. Shown cards are posted at
	 * once, while the task for the full list is posted with postDelayed.
	 */
	public static final void uploadCards(final ONewsScenario scenario, final List<ScenarioCard> cards, final List<ScenarioCard> all) {
		
		if (cards != null && !cards.isEmpty()) {
			UploadCardsTask showUploadTask = new UploadCardsTask(scenario, cards);
			ReportThread.post(showUploadTask);
		}
		
		if (all != null && !all.isEmpty()) {
			ListReportTask listTask = new ListReportTask(scenario, all);
			ReportThread.postDelayed(listTask);
		}
	}
	
	/**
	 * Same split as uploadCards, but both tasks carry contentId. Shown cards go out as exposure
	 * events, and the full list goes out as click events through removeCards, each referencing
	 * contentId.
	 */
	public static final void uploadCardsWithAction(final ONewsScenario scenario, final List<ScenarioCard> cards, final List<ScenarioCard> all, String contentId) {
		
		if (cards != null && !cards.isEmpty()) {
			UploadCardsWithActionTask actionTask = new UploadCardsWithActionTask(scenario, cards, contentId);
			ReportThread.post(actionTask);
		}
		
		if (all != null && ! all.isEmpty()) {
			UploadCardsWithSourceTask sourceTask = new UploadCardsWithSourceTask(scenario, all, contentId);
			ReportThread.postDelayed(sourceTask);
		}
	}
	
	/**
	 * Like uploadCardsWithAction, but the shown cards use the caller's uPack directly instead of
	 * one read from storage.
	 */
	public static final void uploadCardsWithSource(final ONewsScenario scenario, final List<ScenarioCard> cards, final List<ScenarioCard> all, String contentId, String uPack) {
		
		if (cards != null && !cards.isEmpty()) {
			UploadCardsWithKeysTask keyTask = new UploadCardsWithKeysTask(scenario, cards, contentId, uPack);
			ReportThread.post(keyTask);
		}
		
		if (all != null && !all.isEmpty()) {
			ScenarioListTask scenarioTask = new ScenarioListTask(scenario, all, contentId, uPack);
			ReportThread.postDelayed(scenarioTask);
		}
	}

	public static final void reportCardByIndex(final NewsItem info, int index, String upack) {
		DefaultItemReportTask defItemTask = new DefaultItemReportTask(upack, index, info);
		ReportThread.post(defItemTask);
	}
	
	public static void reportCardForScenario(final NewsItem item, final ONewsScenario scenario) {
		ReportCardTask cardTask = new ReportCardTask(scenario, item);
		ReportThread.post(cardTask);
	}
	
	public static final void reportCardPosition(final NewsItem newsInfo, ONewsScenario scenario, int pos) {
		ItemReportTask itemTask = new ItemReportTask(scenario, pos, newsInfo);
		ReportThread.post(itemTask);
	}
	
	public static void reportCardActionForScenario(final NewsItem newsInfo, final ONewsScenario scenario, int pos, String contentId) {
		ItemTypeReportTask itemTypeTask = new ItemTypeReportTask(scenario, contentId, pos, newsInfo);
		ReportThread.post(itemTypeTask);
	}
	
	/**
	 * Sends a dwell event at once on the calling thread, with contentId as the reference and the
	 * scenario reduced to its type.
	 */
	public static final void reportCardSourceForScenario(final NewsItem info, final ONewsScenario scenario,  int pos, String contentId, String upack) {
		sendCardRemoval(upack, pos, ContentReference.ofContentId(contentId), info, ONewsScenario.create(scenario.getType()));
	}
	
	public static void reportCardWithKey(final NewsItem info, final ONewsScenario scenario, String uPack) {
		UploadCardSourceTask sourceTask = new UploadCardSourceTask(uPack, scenario, info);
		ReportThread.post(sourceTask);
	}
	
	public static void reportCardWithKeys(final NewsItem info, final ONewsScenario scenario, String uPack, String tag) {
		UploadCardActionTask actionTask = new UploadCardActionTask(uPack, tag, info, scenario);
		ReportThread.post(actionTask);
	}
	
	public static void reportCardWithTag(final NewsItem info, String tag) {
		SimpleItemReportTask simpleTask = new SimpleItemReportTask(tag, info);
		ReportThread.post(simpleTask);
	}
	
	/**
	 * Sends a click event with no content reference and the default scenario on the calling
	 * thread, not through ReportThread.
	 */
	public static void reportCardUpack(String uPack, final NewsItem newsInfo) {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", uPack);
		requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newClickEvent(null, newsInfo, ONewsScenario.createDefault())});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
	
	/**
	 * Sends a ReadCompletionEvent whose provider id is the position as text; e.g. pos 3 gives "3".
	 */
	static void sendCardReport(int pos, String uPack, ContentReference key, final NewsItem info, ONewsScenario scenario) {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", uPack);
		final String providerId = String.valueOf(pos);
		requestBuilder.addArrayParam("data", new JsonReportable[]{new ReadCompletionEvent(providerId, key, info, scenario)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
	
	/**
	 * Reads the upack from the stored header for this scenario and sends a read-completion event
	 * with no content reference.
	 */
	public static final void removeCardAt(final ONewsScenario scenario, final NewsItem info, int position) {
		sendCardReport(position, NewsStorage.getInstance().queryHeader(scenario).getUpack(), null, info, scenario);
	}
	
	/**
	 * Counterpart of uploadCardsForReference that builds click events and counts them with
	 * sendAndCountClick.
	 */
	static final void removeCards(final ONewsScenario scenario, final List<ScenarioCard> cards, ContentReference key, final String uPack) {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", uPack);
		List<String> articleIds = new ArrayList<String>();
		for (ScenarioCard card : cards) {
			requestBuilder.addArrayParam("data", new JsonReportable[]{ReportEvent.newClickEvent(key, card.getNews(), card.getScenario())});
			articleIds.add(card.getNews().getContentId());
		}
		requestBuilder.sendAndCountClick(NewsSdk.INSTAMCE.getContext(), scenario, articleIds);
	}
	
	/**
	 * The read and suggested lists, uPack and type all go into one task posted on ReportThread.
	 */
	public static void removeCardsWithSource(final ONewsScenario suggestedType, List<NewsItem> reads, List<NewsItem> suggest, String uPack, String type) {
		BatchReportTask batchTask = new BatchReportTask(suggestedType, reads, uPack, type, suggest);
		ReportThread.post(batchTask);
	}
	
	/**
	 * Uses the default scenario and no content reference, and sends on the calling thread.
	 */
	public static final void removeCardByIndex(final NewsItem info, int index, String upack) {
		sendCardReport(index, upack, null, info, ONewsScenario.createDefault());
	}
	
	public static void removeCardWithKey(final NewsItem info, final ONewsScenario scenario, String uPack) {
		ReportCardNoSourceTask reportTask = new ReportCardNoSourceTask(scenario, info, uPack);
		ReportThread.post(reportTask);
	}
	
	public static void removeCardWithKeys(final NewsItem info, final ONewsScenario scenario, String uPack, String tag) {
		ReportCardSourceTask sourceTask = new ReportCardSourceTask(uPack, scenario, info, tag);
		ReportThread.post(sourceTask);
	}
	
	/**
	 * Same request shape as sendCardReport, but it carries a DwellEvent; position becomes the
	 * provider id as text.
	 */
	static void sendCardRemoval(String uPack, int position,
			ContentReference key, final NewsItem info, ONewsScenario scenario) {
		final RequestBuilder requestBuilder = new RequestBuilder(DefaultRequest.getInstance());
		requestBuilder.addParam("upack", uPack);
		final String providerId = String.valueOf(position);
		requestBuilder.addArrayParam("data", new JsonReportable[]{new DwellEvent(providerId, key, info, scenario)});
		requestBuilder.send(NewsSdk.INSTAMCE.getContext());
	}
	
}
