/*
 * Passes native ad click callbacks to the owning ContentAdItem. Its refresh marks the item
 * selected once and lowers maxImages to 1.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.onews.data.Logger;

/**
 * 媒体广告点击监听器.
 */
final class ContentAdClickListener implements NativeAdEventListener {
    final ContentAdItem owner;

    ContentAdClickListener(ContentAdItem owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClick() {
        if (Logger.enabled) {
            String.format("IAdOnClickListener %s,%s",
                    owner.getUrl(), owner.adData.getCallToAction());
            Logger.log();
        }
        // refresh runs whether or not logging is enabled.
        owner.refresh();
    }
}
