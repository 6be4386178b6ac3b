package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Arrays;

/**
 * Stand-in for Google Mobile Ads' AdLoader: no network traffic; each loadAd fills one plain native
 * content ad whose texts name AdMob and the ad unit asked for, with an image and a logo that the
 * stand-in news server serves (stubs.newsserver.NewsServer), then calls the ad listener. An ad unit
 * listed in the system property com.google.android.gms.ads.nofill (comma separated; a test sets it)
 * fails with error code 3, no fill.
 */
public final class AdLoader {
    private final String adUnitId;
    private NativeContentAd.OnContentAdLoadedListener contentListener;
    private AdListener adListener;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (Arrays.asList(System.getProperty("com.google.android.gms.ads.nofill", "").split(",")).contains(adUnitId)) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(3);
            }
            return;
        }
        // Both callbacks run before loadAd returns; the real loader delivers its result
        // asynchronously.
        if (contentListener != null) {
            contentListener.onContentAdLoaded(new NativeContentAd("AdMob ad " + adUnitId,
                    "AdMob native ad for ad unit " + adUnitId, "AdMob " + adUnitId,
                    "http://images.example/img/ab_" + adUnitId + "_image_640x360.png", "http://images.example/img/ab_" + adUnitId + "_logo_120x120.png"));
        }
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static final class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
