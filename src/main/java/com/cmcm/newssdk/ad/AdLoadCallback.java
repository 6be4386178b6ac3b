/*
 * Loader callback that AdViewBinder registers on its NativeAdLoader. When the loader's pool is
 * ready, it posts an AdPoolReadyPush event marked as having an ad in the pool and writes a log
 * entry.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.newssdk.event.AdPoolReadyPush;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.ads.api.AdHandle;

final class AdLoadCallback implements NativeAdLoader.LoadCallback {
	final AdViewBinder owner;

	AdLoadCallback(AdViewBinder outer) {
		this.owner = outer;
	}

	@Override
	public void onAdLoaded(AdHandle destAd) {

	}

	@Override
	public void onPoolReady() {

		AdPoolReadyPush evnt = new AdPoolReadyPush();
		evnt.markAdInPool();
		evnt.post();

		Logger.log();

	}

}
