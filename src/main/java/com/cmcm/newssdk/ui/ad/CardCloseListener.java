/*
 * Releases a ButtonAdView's ad when onAction fires, skipping the release when the ad is null.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.onews.data.Logger;

final class CardCloseListener implements NativeAdListener {
    final ButtonAdView card;

    CardCloseListener(ButtonAdView owner) {
        this.card = owner;
    }

    @Override // com.cmcm.newssdk.nativead.NativeAdListener
    public final void onAction() {
        // A null ad is left alone, so no release is attempted.
        if (this.card.ad != null) {
            this.card.ad.release();
            if (Logger.enabled) {
                Logger.trace();
            }
        }
    }
}
