/*
 * Sets up the ad library and wires each configured ad source into the SDK. loadAds initialises
 * AdSdk, turning on its debug mode when logging is on, then walks the sources in list order and
 * registers a provider or renderer according to each source's category; other categories are
 * skipped.
 */
package com.cmcm.newssdk.ad;

import android.content.Context;

import com.cmcm.adsdk.AdSdk;
import com.cmcm.newssdk.nativead.NativeAdViewFactory;
import com.cmcm.newssdk.nativead.NativePlacementReceiver;
import com.cmcm.newssdk.onews.data.Logger;

import java.util.List;

/**
 * 广告加载器
 */
public enum AdLoader {
	INSTANCE;

	/**
	 * 加载所有广告， 这样在SDK中可以获取到广告数据
	 */
	public  static void loadAds(Context context, String aid, String keywords,
			List<NewsSource> ads) {
		// Initialisation runs before the loop creates any NativeAdLoader.
		AdSdk.init(context, aid, keywords);
		if (Logger.enabled) {
			Logger.log();
			AdSdk.enableDebug();
		}

		for (NewsSource adSource : ads) {
			// 如果注册了列表广告，则拉列表广告
			if (adSource.category == SourceConfig.SourceCategory.LIST) {
				// getInstance builds the manager only on its first call, so a second LIST source
				// gets the same manager, built from the first source's config.
				NativePlacementReceiver.getInstance().registerSource(AdManager.getInstance(context, adSource));
			} else if (adSource.category == SourceConfig.SourceCategory.MIXED) {
				NativeAdViewFactory.getInstance()
						.setRenderer(new AdViewBinder(context, adSource));
			} else if (adSource.category == SourceConfig.SourceCategory.DETAIL) { // 如果注册了详情广告，则拉详情广告
				NativeAdViewFactory.getInstance().setRenderer(
						new PlainAdViewBinder(context, adSource));
			}
		}

	}

}
