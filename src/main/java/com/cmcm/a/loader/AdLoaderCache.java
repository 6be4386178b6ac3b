/*
 * Keeps one AdLoader per config type key and rebuilds that set when the config list changes.
 * obtainLoader returns the stored loader for a key or has AdLoaderFactory create and store one;
 * updateConfigs decides whether old loaders are kept, then recomputes blockedKeys, the keys whose
 * loader is missing or whose ad type is not allowed.
 */
package com.cmcm.a.loader;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.adsdk.AdSdk;
import com.cmcm.adsdk.config.AdConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoaderCache {

	/**
	 * loader缓存Map
	 */
	private final Map<String, AdLoader> adLoaders = new HashMap<>();

	final List<String> blockedKeys = new ArrayList<>();

	List<AdConfigBean> configs = new ArrayList<>();

	boolean allowTypeC = false;
	boolean allowTypeB = false;

	public final AdLoader obtainLoader(final Context context, final AdConfigBean config, final AdHandle.AdLoadListener listener) {
		AdLoader loader = null;
		// No loader for a null config, an empty type key or a weight that is not positive.
		if (config == null || TextUtils.isEmpty(config.typeKey) || !(config.weight > 0)) {
			return loader;
		}
		final String adTypeKey = config.typeKey;
		// A key already holding a loader returns it and leaves the listener as it was, so the
		// listener only applies to new loaders.
		if (adLoaders.get(adTypeKey) != null) {
			loader = adLoaders.get(adTypeKey);
		} else {
			loader = (AdLoader) AdLoaderFactory.getInstance().createLoader(context, config);
			if (loader != null) {
				loader.setAdLoadListener(listener);
				adLoaders.put(adTypeKey, loader);
			}
		}
		return loader;
	}

	public final AdLoader getLoader(final Object key) {
		AdLoader loader = null;
		if (adLoaders.containsKey(key)) {
			loader = adLoaders.get(key);
		}
		return loader;
	}

	public final void updateConfigs(Context context, final List<AdConfigBean> configs, AdHandle.AdLoadListener listener) {
		final List<AdConfigBean> oldConfigs = this.configs;
		boolean isSame = false;
		// Lists match only at equal length, with each type key and parameter equal ignoring case
		// at the same index; a null key or parameter counts as a change.
		if (configs.size() == oldConfigs.size()) {
			isSame = true;
			for (int i = 0; i < oldConfigs.size(); i++) {
				AdConfigBean config = configs.get(i);
				AdConfigBean oldConfig = oldConfigs.get(i);
				if (config.typeKey == null || config.parameter == null || !config.typeKey.equalsIgnoreCase(oldConfig.typeKey) || !config.parameter.equalsIgnoreCase(oldConfig.parameter)) {
					isSame = false;
					break;
				}
			}
		}

		AdConfigBean config;
		// 配置有变化时重建loader缓存
		if (!isSame) {
			// On any change all loaders are dropped so the loop creates new ones; otherwise
			// existing loaders and the stored list stay.
			this.configs = configs;
			adLoaders.clear();
		}

		blockedKeys.clear();
		for (int i = 0; i < configs.size(); i++) {
			config = configs.get(i);
			AdLoader loader = obtainLoader(context, config, listener);
			adLoaders.put(config.typeKey, loader);

			// Banners and interstitials stay blocked unless allowTypeB or allowTypeC is set.
			if (loader == null || (!allowTypeB && loader.getAdType() == AdSdk.AdType.BANNER) || (!allowTypeC && loader.getAdType() == AdSdk.AdType.INTERSTITIAL)) {
				blockedKeys.add(config.typeKey);
			}
		}
		new StringBuilder("mConfigBeans size:").append(configs.size()).append(" mLoaderCacheMap size:").append(adLoaders.size());

	}
}
