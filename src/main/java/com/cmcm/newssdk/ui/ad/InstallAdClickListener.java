/*
 * Refreshes the InstallAdView it was created for when that view's ad reports a click; unlike the
 * image-ad listener, it sends no scenario report.
 */
package com.cmcm.newssdk.ui.ad;

import com.cmcm.newssdk.nativead.NativeAdEventListener;
import com.cmcm.newssdk.onews.data.Logger;

final class InstallAdClickListener implements NativeAdEventListener {
    final InstallAdView view;

    InstallAdClickListener(InstallAdView contentAdButtonItem) {
        this.view = contentAdButtonItem;
    }

    @Override
    public final void onAdClick() {
        if (Logger.enabled) {
            String.format("IAdOnClickListener %s,%s", new Object[]{this.view.getUrl(), this.view.ad.getCallToAction()});
            Logger.noOpHook10();
        }
        this.view.refresh();
    }
}
