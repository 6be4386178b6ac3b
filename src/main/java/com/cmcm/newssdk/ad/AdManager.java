/*
 * Supplies native ads for list placements from one lazily created instance. The constructor builds
 * and preloads a NativeAdLoader for NATIVE sources, and enables the manager only when a loader
 * exists and the ad id is positive. getNativeAd then hands out one pooled ad per call as an
 * AdItem; when the pool is empty it asks the loader to load more and returns null.
 */
package com.cmcm.newssdk.ad;

import android.content.Context;

import com.cmcm.adcore.loader.NativeAdLoader;
import com.cmcm.ads.api.AdHandle;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdProvider;
import com.cmcm.newssdk.onews.data.Logger;

public class AdManager implements NativeAdProvider {
    private boolean enabled = false;
    private NativeAdLoader loader;
    private Context context;
    private static AdManager instance = null;
    private NativeAdLoader.LoadCallback loadCallback = new AdManagerLoadCallback(this);
    
    private static NewsSource placement;

    private AdManager(Context context, NewsSource adConfig) {
        // 初始化广告源
        if (SourceConfig.SourceType.NATIVE == adConfig.sourceType) {
            loader =  new NativeAdLoader( context, String.valueOf(adConfig.placementId), adConfig.adId);
            loader.setCallback(loadCallback);
            loader.preload();
        }
        // 防止错误的配置，导致广告id=0，此时就不用广告了
        if (loader != null && adConfig.adId > 0) {
            placement = adConfig;
            this.context = context;
            this.enabled = true;
        } else {
            this.enabled = false;
        }
    }
    
    /**
     * Context and config are used only on the first call; later calls return the existing instance
     * whatever arguments they pass.
     */
    public static AdManager getInstance(Context context, NewsSource adConfig) {
    	if(instance == null) {
    		synchronized (AdManager.class) {
    			if(instance == null) {
    				instance = new AdManager(context, adConfig);
    			}
			}
    	}
    	return instance;
    }
    
    @Override
	public NativeAdData getNativeAd() {
        NativeAdData adItem = null;
        if(this.enabled) {
            Logger.log();
            if (SourceConfig.SourceType.NATIVE == placement.sourceType) {
                AdHandle destAd = loader.getAd();
                if (destAd != null){
                    adItem = new AdItem(destAd);
                }else{
                    loader.load();
                }
            }
        }
        return adItem;
    }
}
