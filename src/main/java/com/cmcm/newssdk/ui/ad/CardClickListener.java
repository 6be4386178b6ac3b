/*
 * Handles a click on a ButtonAdView's ad field the same way the AdCardView click handler does: it
 * refreshes the card, then reports its news and scenario through TaskDispatcher.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class CardClickListener implements NativeAdEventListener {
    final ButtonAdView card;

    CardClickListener(ButtonAdView owner) {
        this.card = owner;
    }

    @Override // com.cmcm.newssdk.ads.NativeAdClickListener
    public final void onAdClick() {
        // The format arguments are built only when Logger.enabled is set.
        if (Logger.enabled) {
            String.format("IAdOnClickListener %s,%s", new Object[]{this.card.getUrl(), this.card.ad.getCallToAction()});
            Logger.trace();
        }
        this.card.refresh();
        TaskDispatcher.reportItemScenario(this.card.getNews(), this.card.getScenario());
    }
}
