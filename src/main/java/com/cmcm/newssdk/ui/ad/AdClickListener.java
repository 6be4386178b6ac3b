/*
 * Handles a click on an AdCardView's ad: it refreshes the card, then reports the card's news item
 * and scenario through TaskDispatcher.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class AdClickListener implements NativeAdEventListener {
    final AdCardView card;

    AdClickListener(AdCardView owner) {
        this.card = owner;
    }

    @Override // com.cmcm.newssdk.ads.NativeAdClickListener
    public final void onAdClick() {
        // Tracing runs only when Logger.enabled is set.
        if (Logger.enabled) {
            String.format("IAdOnClickListener %s,%s", this.card.getUrl(), this.card.adItem.getCallToAction());
            Logger.trace();
        }
        // The card is refreshed before the click is reported.
        this.card.refresh();
        TaskDispatcher.reportItemScenario(this.card.getNews(), this.card.getScenario());
    }
}
