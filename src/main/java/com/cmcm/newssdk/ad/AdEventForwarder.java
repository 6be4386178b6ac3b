package com.cmcm.newssdk.ad;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.nativead.NativeAdEventListener;

/**
 * Relays each load event to the SDK listener, leaving the ad argument out.
 */
final class AdEventForwarder implements AdHandle.AdLoadListener {
	final AdItem owner;
	final NativeAdEventListener callback;

	AdEventForwarder(AdItem outer, NativeAdEventListener listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override
	public void onAdLoaded(AdHandle destAd) {
		// The callback must not be null, or every load event will throw.
		callback.onAdLoaded();
	}

}
