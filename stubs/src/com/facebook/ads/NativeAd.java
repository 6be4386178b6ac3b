package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's NativeAd: no network traffic; loadAd fills one plain
 * native ad whose texts name Facebook and the placement asked for, with no image.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return loaded ? "Facebook ad " + placementId : null;
    }

    public String getAdBody() {
        return loaded ? "Facebook native ad for placement " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Facebook " + placementId : null;
    }
}
