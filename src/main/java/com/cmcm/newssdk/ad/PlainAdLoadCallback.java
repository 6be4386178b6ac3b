/*
 * Loader callback that PlainAdViewBinder registers on its NativeAdLoader. When the loader's pool
 * is ready, it posts an AdPoolReadyAlert event marked as having an ad in the pool and writes a log
 * entry.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.event.AdPoolReadyAlert;
import com.cmcm.newssdk.onews.data.Logger;

final class PlainAdLoadCallback implements NativeAdLoader.LoadCallback {
	final PlainAdViewBinder owner;

	PlainAdLoadCallback(PlainAdViewBinder outer) {
		this.owner = outer;
	}

	@Override
	public void onAdLoaded(AdHandle destAd) {

	}

	@Override
	public void onPoolReady() {
		AdPoolReadyAlert evnt = new AdPoolReadyAlert(
				);
		evnt.markAdInPool();
		evnt.post();

		Logger.log();
	}

}
