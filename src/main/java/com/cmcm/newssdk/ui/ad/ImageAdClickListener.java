/*
 * Handles clicks on an ImageAdView's ad by refreshing the item and reporting its news item with
 * its scenario through TaskDispatcher.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class ImageAdClickListener implements NativeAdEventListener {
    final ImageAdView adView;

    ImageAdClickListener(ImageAdView contentAdItem) {
        this.adView = contentAdItem;
    }

    @Override
    public final void onAdClick() {
        if (Logger.enabled) {
            String.format("IAdOnClickListener %s,%s", new Object[]{this.adView.getUrl(), this.adView.ad.getCallToAction()});
            Logger.noOpHook10();
        }
        // Runs on every click, whether logging is on or not, and before the scenario report.
        this.adView.refresh();
        TaskDispatcher.reportItemScenario(this.adView.getNews(), this.adView.getScenario());
    }
}
