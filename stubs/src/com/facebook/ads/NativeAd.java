package com.facebook.ads;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for Facebook Audience Network's NativeAd: no network traffic; loadAd fills one plain
 * native ad whose texts name Facebook and the placement asked for, with an icon and a cover image
 * that the stand-in news server serves (stubs.newsserver.NewsServer). A placement listed in the
 * system property com.facebook.ads.nofill (comma separated; a test sets it) gets no fill.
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
        loaded = !Arrays.asList(System.getProperty("com.facebook.ads.nofill", "").split(",")).contains(placementId);
        // The listener runs before loadAd returns; the real SDK answers later, after a network
        // request.
        if (listener != null && loaded) {
            listener.onAdLoaded(this);
        } else if (listener != null) {
            listener.onError(this, new AdError("No fill"));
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

    public Image getAdIcon() {
        return loaded ? new Image("http://images.example/img/fb_" + placementId + "_icon_120x120.png") : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image("http://images.example/img/fb_" + placementId + "_cover_640x360.png") : null;
    }

    /** An image of the ad, at its url. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
