/*
 * Click listener that PlainAdViewBinder attaches to each ad handle it renders; it returns at once
 * when that binder is disabled.
 */
package com.cmcm.newssdk.ad;

import com.cmcm.ads.api.AdHandle;

final class PlainAdCloseListener implements AdHandle.AdClickListener {
	final PlainAdViewBinder owner;

	PlainAdCloseListener(PlainAdViewBinder outer) {
		this.owner = outer;
	}

	@Override
	public void onAdClicked() {
		if (!owner.enabled) {
			return;
		}

	}

}
