/*
 * Loader callback that AdManager registers on its NativeAdLoader. For each loaded ad it checks the
 * SDK's config and dismiss listeners, and wraps the ad in an AdItem when a dismiss listener is
 * set. When the pool is ready it posts an AdPoolReadyEvent marked as holding an ad, then logs.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.event.AdPoolReadyEvent;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.onews.data.Logger;

final class AdManagerLoadCallback implements NativeAdLoader.LoadCallback {
	final AdManager owner;

	AdManagerLoadCallback(AdManager outer) {
		this.owner = outer;
	}

	@Override
	public void onAdLoaded(AdHandle destAd) {
        if (NewsSdk.DEFAULT.getConfigListener() != null){
        	NewsSdk.DEFAULT.getConfigListener();
        }

        if( NewsSdk.defaultInstance.getDismissListener() != null) {
        	NativeAdData adapter = new AdItem(destAd);
        	NewsSdk.defaultInstance.getDismissListener();
        }
	}

	@Override
	public void onPoolReady() {
        AdPoolReadyEvent evnt = new AdPoolReadyEvent();
        evnt.markAdInPool();
        evnt.post();

        Logger.log();
	}

}
