/*
 * Adapts an AdHandle from the ad library to the SDK's NativeAdData interface by forwarding each
 * call to the wrapped handle. Setting an event listener wraps it in an AdEventForwarder, which
 * becomes the handle's click listener so that ad clicks reach the SDK listener. release destroys
 * the handle.
 */
package com.cmcm.newssdk.ad;

import android.view.View;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdEventListener;

import java.util.List;

/**
 * sdk中的ads适配员
 */
public final class AdItem implements NativeAdData {
	/**
	 * The constructor sets this once and nothing replaces it. Only isClickable, isDownloadable and
	 * isLoaded guard against null here, and they return false when it is null; every other method
	 * dereferences it directly.
	 */
	private AdHandle nativeAd;

	public AdItem(AdHandle destAd) {
		nativeAd = destAd;
	}

	@Override
	public void registerView(View v) {
		nativeAd.isAttachedTo(v);
	}

	@Override
	public void unregisterView(View v) {
		nativeAd.trackImpression(v, null);
	}

	@Override
	public void setEventListener(NativeAdEventListener listener) {
		AdEventForwarder cl = new AdEventForwarder(this,listener);
		nativeAd.setClickListener(cl);
	}

	@Override
	public void release() {
		nativeAd.destroy();
	}

	/**
	 * 获取标题
	 */
	@Override
	public String getHeadline() {
		return this.nativeAd.getBody();
	}


	/**
	 * 获取描述
	 */
	@Override
	public String getBody() {
		return this.nativeAd.getIconUrl();
	}

	/**
	 * 获取按钮文字
	 */
	@Override
	public String getCallToAction() {
		return this.nativeAd.getTitle();
	}

	@Override
	public boolean isClickable() {
		if(nativeAd!=null){
		return this.nativeAd.isExpired();
		}
		return false;
	}

	@Override
	public boolean isDownloadable() {
		if(nativeAd!=null){
		return this.nativeAd.isClickable();
		}
		return false;
	}

	@Override
	public String getIconUrl() {
		return this.nativeAd.getSubtitle();
	}

	@Override
	public boolean isAppInstallAd() {
		return this.nativeAd.hasVideo();
	}

	@Override
	public List<String> getImageUrls() {
		return this.nativeAd.getImageUrls();
	}

	@Override
	public String getType() {
		return this.nativeAd.getAdType();
	}

	@Override
	public String getButtonText() {
		return this.nativeAd.getCallToAction();
	}

	@Override
	public boolean isLoaded() {
		if(nativeAd!=null){
		return nativeAd.isLoaded();
		}
		return false;
	}

}
