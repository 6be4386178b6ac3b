package com.cmcm.newssdk.ad;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.nativead.NativeAdEventListener;

/**
 * Relays each click on the ad to the SDK listener.
 */
final class AdEventForwarder implements AdHandle.AdClickListener {
	final AdItem owner;
	final NativeAdEventListener callback;

	AdEventForwarder(AdItem outer, NativeAdEventListener listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override
	public void onAdClicked() {
		// The callback must not be null, or every click will throw.
		callback.onAdClick();
	}

}
