/*
 * Card base that binds one fixed news item and scenario to a BaseCard; the report helpers read
 * them through getNews and getScenario.
 */
package com.cmcm.newssdk.onews.feed.action;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

public abstract class ScenarioCard extends BaseCard {
	private final NewsItem news;
	private final ONewsScenario scenario;
	
	public ScenarioCard(final NewsItem info, final ONewsScenario scenario) {
		this.news = info;
		this.scenario = scenario;
	}
	
	public final NewsItem getNews() {
		return news;
	}
	
	public final ONewsScenario getScenario() {
		return this.scenario;
	}
	
}
