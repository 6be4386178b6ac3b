/*
 * Renders native ads for MIXED sources, either into a LinearLayout detail slot or a RelativeLayout
 * list slot. The constructor builds a NativeAdLoader for NATIVE configs and enables the binder
 * only when a loader exists and the ad id is positive. Each render takes one ad from the loader,
 * or triggers a load and draws nothing. A taken ad is built into a view, given impression tracking
 * with the caller's params, wired to this binder's click and load listeners, and added to the
 * layout, whose tag is stamped with the current time.
 */
package com.cmcm.newssdk.ad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdViewFactory;
import com.cmcm.newssdk.nativead.NativeLayoutRenderer;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.state.LayoutUtils;

import java.util.Map;

/**
 * 负责管理广告是如何绘制的
 * 一个placement可以是最新内容的广告， 也可以是详情广告
 * 所以这个是综合的广告加载器
 */

public final class AdViewBinder extends NativeLayoutRenderer {
	/**
	 * 广告类型对应一个 placment的实例， 比如最新信息对应一个， 详情对应另外一个
	 */
	private static NewsSource sharedAd;
	/**
	 * Package-visible so that the click and load listeners can check it; only the constructor sets
	 * it.
	 */
	boolean enabled = false;
	private NativeAdLoader loader;
	private Context context;
	/**
	 * Field initialisers run before the constructor body, so this callback already exists when the
	 * constructor passes it to the loader.
	 */
	private NativeAdLoader.LoadCallback loadCallback = new AdLoadCallback(this);
	/**
	 * Each binder has one load listener and one click listener, reused for every handle it
	 * renders.
	 */
	private AdHandle.AdLoadListener impressionListener = new AdImpressionListener(this);
	private AdHandle.AdClickListener closeListener = new AdCloseListener(this);

	/**
	 * Both are reset to null at the start of each render, so an ad from an earlier call is never
	 * redrawn when the loader is empty.
	 */
	private NativeAdData linearAdItem;
	private NativeAdData relativeAdItem;

	public AdViewBinder(Context context, NewsSource adConfig) {

		// 初始化广告源
		if (SourceConfig.SourceType.NATIVE == adConfig.sourceType) {
			loader = new NativeAdLoader(
					context,
					String.valueOf(adConfig.placementId), adConfig.adId); // 自定义广告位ID
			loader.setCallback(loadCallback);
		}

		// 防止错误的配置，导致广告id=0，此时就不用广告了
		if (loader != null && adConfig.adId > 0) {
			this.enabled = true;
			// sharedAd is static, so every binder renders with the config of the most recently
			// enabled binder.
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

		linearAdItem = null;
		AdHandle destAd = null;
		// sharedAd is stored only when a loader exists, which requires a NATIVE config, so this
		// branch always runs once rendering gets past the enabled check.
		if (SourceConfig.SourceType.NATIVE == sharedAd.sourceType) {
			// 如果配置了本地广告
			destAd = loader.getAd();
			if (destAd != null) {
				linearAdItem = new AdItem(destAd);
			} else {
				loader.load();
				// 没有可用广告时，拉一次数据填充到adloader
			}
			new StringBuilder("destAd is null =").append(destAd);
			Logger.log();
		}

		// When no ad was available, the load started above fills the pool for a later render, and
		// nothing is added to the layout this time.
		if(linearAdItem == null) {
			return;
		}
        final View v;
		v = NativeAdViewFactory.createDetailView(linearAdItem,
				linearAdItem.getHeadline(),
				linearAdItem.getCallToAction().toString(),
				linearAdItem.getIconUrl());

		new StringBuilder("registerViewForInteraction_withExtraReportParams, params =")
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
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearAdItem.getType();
			int dimenId = NewsResources.ResDimen.ad_margin;
			// The same ad_margin dimension pads the left and right sides; top and bottom margins
			// stay 0.
			lparams.setMargins(context.getResources().getDimensionPixelSize(dimenId), 0,
			context.getResources().getDimensionPixelSize(dimenId), 0);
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

	/**
	 * 新闻列表广告绘制
	 */
	@Override
	public final void renderRelative(RelativeLayout listView,
			Map<String, String> params) {
		if (!enabled) {
			Logger.log();
			return;
		}
		Logger.log();

		relativeAdItem = null;
		AdHandle destAd = null;
		if (SourceConfig.SourceType.NATIVE == sharedAd.sourceType) {
			// 如果配置了本地广告
			destAd = loader.getAd();
			if (destAd != null) {
				relativeAdItem = new AdItem(destAd);
			} else {
				loader.load();
				// 没有可用广告时，拉一次数据填充到adloader
			}
			new StringBuilder("destAd is null =").append(destAd);
			Logger.log();
		}
		if (relativeAdItem != null) {
			// 绘制广告
			final View v;
			v = NativeAdViewFactory.createListView(
					relativeAdItem,
					relativeAdItem.getHeadline(),
					relativeAdItem.getCallToAction().toString(),
					relativeAdItem.getIconUrl());

			new StringBuilder("registerViewForInteraction_withExtraReportParams, params =")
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
				// relative layout embedding

				RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				relativeAdItem.getType();

				// List slots use a fixed 17dp side margin converted to pixels, unlike the
				// dimension resource used for detail slots, and no divider is added after them.
				rparams.setMargins(LayoutUtils.dpToPx(17), 0, LayoutUtils.dpToPx(17), 0);
				listView.addView(v, rparams);
				// 设置时间戳
				listView.setTag(System.currentTimeMillis());

				// 绘制完成
			}
		}
	}

}
