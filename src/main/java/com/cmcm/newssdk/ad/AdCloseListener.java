/*
 * Click listener that AdViewBinder attaches to each ad handle it renders; it returns at once when
 * that binder is disabled.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.ads.api.AdHandle;

final class AdCloseListener implements AdHandle.AdClickListener {
	final AdViewBinder owner;

	AdCloseListener(AdViewBinder outer) {
		this.owner = outer;
	}

	@Override
	public void onAdClicked() {
		if (!owner.enabled ) {
			return;
		}

	}

}
