/*
 * Releases an ImageAdView's native ad when onAction fires; nothing happens if the item holds no
 * ad.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.onews.data.Logger;

final class ImageAdActionListener implements NativeAdListener {
    final ImageAdView adView;

    ImageAdActionListener(ImageAdView imageAdView) {
        this.adView = imageAdView;
    }

    @Override
    public final void onAction() {
        if (this.adView.ad != null) {
            // The ad field is left set after release.
            this.adView.ad.release();
            if (Logger.enabled) {
                Logger.noOpHook10();
            }
        }
    }
}
