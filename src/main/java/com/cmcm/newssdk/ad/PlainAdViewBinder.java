/*
 * Renders native ads for DETAIL sources into a detail page's LinearLayout. Like AdViewBinder, it
 * builds a NativeAdLoader for NATIVE configs and is enabled only when a loader exists and the ad
 * id is positive. Each renderLinear call takes one ad from the loader or triggers a load. A taken
 * ad becomes a detail view built from the ad's body, call to action and icon URL, with impression
 * tracking, this binder's listeners, side margins from ad_margin and a divider below.
 */
package com.cmcm.newssdk.ad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdViewFactory;
import com.cmcm.newssdk.nativead.NativeLayoutRenderer;
import com.cmcm.newssdk.onews.data.Logger;

import java.util.Map;

/**
 * 负责管理广告是如何绘制的 一个placement可以是最新内容的广告，
 * 也可以是详情广告 所以这个是综合的广告加载器
 */

public final class PlainAdViewBinder extends NativeLayoutRenderer {
	/**
	 * 广告类型对应一个 placment的实例， 比如最新信息对应一个， 详情对应另外一个
	 */
	private static NewsSource sharedAd;
	boolean enabled = false;
	private NativeAdLoader loader;
	private Context context;
	/**
	 * Field initialisers run before the constructor body, so this callback already exists when the
	 * constructor passes it to the loader.
	 */
	private NativeAdLoader.LoadCallback loadCallback = new PlainAdLoadCallback(this);
	private AdHandle.AdLoadListener impressionListener = new PlainAdImpressionListener(
			this);
	private AdHandle.AdClickListener closeListener = new PlainAdCloseListener(
			this);

	private NativeAdData adItem;

	public PlainAdViewBinder(Context context, NewsSource adConfig) {
		// 初始化广告源
		if (SourceConfig.SourceType.NATIVE == adConfig.sourceType) {
			loader = new NativeAdLoader(context, String.valueOf(adConfig.placementId),
					adConfig.adId); // 自定义广告位ID
			loader.setCallback(loadCallback);
		}

		// 防止错误的配置，导致广告id=0，此时就不用广告了
		if (loader != null && adConfig.adId > 0) {
			this.enabled = true;
			// This static config is separate from AdViewBinder's, and each later enabled
			// PlainAdViewBinder overwrites it for all instances.
			sharedAd = adConfig;
			this.context = context;

		} else {
			this.enabled = false;
		}
	}

	/**
	 * 详情页面广告绘制
	 */
	@Override
	public final void renderLinear(LinearLayout listView,
			Map<String, String> params) {
		if (!enabled) {
			Logger.log();
			return;
		}
		Logger.log();

		// Reset on every call, so an ad from an earlier render is never redrawn when the loader
		// has nothing.
		adItem = null;
		AdHandle destAd = null;
		// A config is stored only when a loader exists, which requires NATIVE, so this branch
		// always runs once the enabled check passes.
		if (SourceConfig.SourceType.NATIVE == sharedAd.sourceType) {
			// 如果配置了本地广告
			destAd = loader.getAd();
			if (destAd != null) {
				adItem = new AdItem(destAd);
			} else {
				loader.load();
				// 没有可用广告时，拉一次数据填充到adloader
			}
			new StringBuilder("destAd is null =").append(destAd);
			Logger.log();
		}
		// When null, the load started above fills the pool for a later call, and nothing is drawn
		// now.
		if (adItem != null) {
			// 绘制广告
			View v;
			v = NativeAdViewFactory.createDetailView(adItem,
					adItem.getBody(), adItem.getCallToAction()
							.toString(), adItem.getIconUrl());

			new StringBuilder(
					"registerViewForInteraction_withExtraReportParams, params =")
					.append(params);
			Logger.log();

			if (SourceConfig.SourceType.NATIVE == sharedAd.sourceType) {
				if (destAd != null) {
					destAd.trackImpression(v, params);
					// 处理点击的回调
					destAd.setClickListener(closeListener);
					destAd.setLoadListener(impressionListener);

				}
			}

			if (listView != null) {
				// linear layout embedding
				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				adItem.getType();
				int dimenId = NewsResources.ResDimen.ad_margin;
				lparams.setMargins(
						context.getResources().getDimensionPixelSize(
								dimenId), 0, context.getResources()
								.getDimensionPixelSize(dimenId), 0);
				listView.addView(v, lparams);
				if(v!=null){
					listView.addView(View.inflate(NewsSdk.INSTAMCE.getContext(),
							NewsResources.ResLayout.ad_divider, null));
					}
				// 设置时间戳
				listView.setTag(System.currentTimeMillis());
				// 绘制完成
			}
		}
	}

}
