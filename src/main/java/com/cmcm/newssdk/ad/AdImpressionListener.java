/*
 * Load listener that AdViewBinder attaches to each ad handle it renders. It acts only while that
 * binder is enabled and the delivered handle is non-null. It then checks the SDK's config and
 * dismiss listeners, and wraps the handle in an AdItem when a dismiss listener is set.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativeAdData;

final class AdImpressionListener implements AdHandle.AdLoadListener {
	final AdViewBinder owner;

	AdImpressionListener(AdViewBinder outer) {
		this.owner = outer;
	}

	@Override
	public void onAdLoaded(AdHandle destAd) {
		if (owner.enabled && destAd != null) {
			if (NewsSdk.DEFAULT.getConfigListener() != null) {
				// 事件回调
				NewsSdk.DEFAULT.getConfigListener();

			}

			if (NewsSdk.defaultInstance.getDismissListener() != null) {
				NativeAdData adapter = new AdItem(destAd);
				NewsSdk.defaultInstance.getDismissListener();
			}
		}
	}

}
