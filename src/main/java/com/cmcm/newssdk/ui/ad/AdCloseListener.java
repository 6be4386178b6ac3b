/*
 * Releases the AdCardView's ad data when onAction fires, and skips the release if the ad is null.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.onews.data.Logger;

final class AdCloseListener implements NativeAdListener {
    final AdCardView card;

    AdCloseListener(AdCardView owner) {
        this.card = owner;
    }

    @Override // com.cmcm.newssdk.nativead.NativeAdListener
    public final void onAction() {
        // A null check guards against a card whose ad was never set.
        if (this.card.adItem != null) {
            this.card.adItem.release();
            if (Logger.enabled) {
                Logger.trace();
            }
        }
    }
}
