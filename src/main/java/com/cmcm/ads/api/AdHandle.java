/*
 * Describes one loaded ad. It exposes text, icon and image URLs for display, and state checks such
 * as loaded, ready, expired, clickable, installed and video. It also tracks impressions against a
 * view with caller-supplied ids, and takes listeners for load and click callbacks.
 */
package com.cmcm.ads.api;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface AdHandle {
    public interface AdLoadListener {
        public void onAdLoaded(AdHandle ad);
    }

    public interface AdClickListener {
        public void onAdClicked();
    }

    public List<String> getImageUrls();

    public void destroy();

    public boolean isAttachedTo(View view);

    public boolean trackImpression(View view, Map<String, String> customizedId);

    public String getAdType();

    public boolean hasVideo();

    public boolean isClickable();

    public boolean isExpired();

    public boolean isInstalled();

    public boolean isLoaded();

    public boolean isReady();

    public String getTitle();

    public String getSubtitle();

    public String getBody();

    public String getIconUrl();

    public String getCallToAction();

    public void setLoadListener(AdLoadListener listener);

    public void setClickListener(AdClickListener listener);
}
