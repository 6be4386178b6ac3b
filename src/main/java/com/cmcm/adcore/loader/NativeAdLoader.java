package com.cmcm.adcore.loader;

import android.content.Context;

import com.cmcm.a.loader.AdLoader;
import com.cmcm.a.loader.AdLoaderCache;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.adsdk.base.AdLoaderBase;
import com.cmcm.adsdk.config.AdConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad pool of one placement: mediates over every registered ad network (placement id = the
 * posid), in registration order, the next one asked when one fails, and tells its callback when
 * ads are ready.
 */
public class NativeAdLoader implements AdLoaderBase.LoadCallback {
    public interface LoadCallback {
        void onAdLoaded(AdHandle ad);

        void onPoolReady();
    }

    /**
     * Loaders are looked up here by a config's typeKey; a key with no loader is skipped by both
     * loadFrom and getAd.
     */
    private final AdLoaderCache cache = new AdLoaderCache();
    private final Context context;
    private final String posId;
    /**
     * Given alike to every network's config, so it does not rank one network over another within
     * this pool.
     */
    private final int weight;
    /**
     * Same order as AdLoaderFactory's keys, which keep registration order; an index into this list
     * is a position in the fallback order.
     */
    private List<AdConfigBean> configs = new ArrayList<>();
    private LoadCallback callback;
    private boolean preload;

    public NativeAdLoader(Context context, String posId, int weight) {
        this.context = context;
        this.posId = posId;
        this.weight = weight;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * preload() and load() differ only in the flag handed to each loader that gets asked.
     */
    public void preload() {
        load(true);
    }

    public void load() {
        load(false);
    }

    /** Takes up the networks registered so far (the app registers them after the SDK starts). */
    private void load(boolean preload) {
        // A new list on every load, so networks registered since the last load are taken up; the
        // keys come from a map key set, so none appears twice.
        configs = new ArrayList<>();
        for (String key : AdLoaderFactory.getInstance().getKeys()) {
            configs.add(new AdConfigBean(key, posId, weight));
        }
        // Must come before loadFrom(0), which looks the loaders up in the cache by these keys.
        cache.updateConfigs(context, configs, this);
        // Set before loadFrom, because that call and every later fallback hand this flag to the
        // loader they start.
        this.preload = preload;
        loadFrom(0);
    }

    /** Loads from the first network at or after index that has a loader. */
    private void loadFrom(int index) {
        // Starts at most one loader. With no loader at or after index, as with an empty list,
        // nothing is loaded and the callback is not told.
        for (int i = index; i < configs.size(); i++) {
            AdLoader loader = cache.getLoader(configs.get(i).typeKey);
            if (loader != null) {
                loader.setPreload(preload);
                loader.load();
                return;
            }
        }
    }

    /** The first ready ad of the networks in order, or null when the pool is empty. */
    public AdHandle getAd() {
        for (AdConfigBean config : configs) {
            AdLoader loader = cache.getLoader(config.typeKey);
            // A key without a loader counts as a network with no ready ad.
            List<AdHandle> ads = loader == null ? null : loader.obtainAds(1);
            if (ads != null && !ads.isEmpty()) {
                return ads.get(0);
            }
        }
        return null;
    }

    /**
     * The success of any one network is reported as the pool being ready; adTypeName is not looked
     * at.
     */
    @Override
    public void onLoadSuccess(String adTypeName) {
        if (callback != null) {
            callback.onPoolReady();
        }
    }

    /** The network has reported its failure (error, no fill or timeout): the next one is asked. */
    @Override
    public void onLoadFail(String adTypeName, String errReason) {
        // At most one config matches, since the keys are unique. An unknown adTypeName starts
        // nothing, and a failure of the last network ends the chain.
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).typeKey.equals(adTypeName)) {
                loadFrom(i + 1);
            }
        }
    }

    /** The network's loader has reported the click, and the ad then tells its own click listener. */
    @Override
    public void onAdClick(AdHandle ad) {
    }

    @Override
    public void onAdLoaded(AdHandle ad) {
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }
}
