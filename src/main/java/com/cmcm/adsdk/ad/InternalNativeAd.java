package com.cmcm.adsdk.ad;

import android.view.View;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.orion.utils.internal.ViewImpressionTracker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A native ad as an adapter hands it over: its texts, image urls and type; a view registered for it
 * reports its clicks to the click listener and its first showing to the load (impression) listener.
 */
public class InternalNativeAd implements AdHandle, View.OnClickListener, Runnable {
    private final String adType;
    private final String title;
    private final String subtitle;
    private final String callToAction;
    private final String coverUrl;
    private final String iconUrl;
    /**
     * Absolute time in ms: the creation time plus cacheTime.
     */
    private final long expireTime;
    private AdClickListener clickListener;
    private AdLoadListener loadListener;
    private ViewImpressionTracker tracker;
    /**
     * Set on the first impression and never cleared; after that no view is tracked again.
     */
    private boolean shown;

    /**
     * The strings must not be null, because isEmpty is called on them.
     */
    public InternalNativeAd(String adType, String title, String subtitle, String callToAction, String coverUrl, String iconUrl, long cacheTime) {
        this.adType = adType;
        this.title = title;
        this.subtitle = subtitle;
        this.callToAction = callToAction;
        this.coverUrl = coverUrl;
        this.iconUrl = iconUrl;
        // With NativeAdapter's default cacheTime of 3600000, the ad expires one hour after it is
        // built. A cacheTime close to Long.MAX_VALUE overflows to a past time, and the ad is then
        // expired at once.
        this.expireTime = System.currentTimeMillis() + cacheTime;
    }

    /** A copy of the ad's content, for a wrapper that adds its own handling. */
    protected InternalNativeAd(InternalNativeAd ad) {
        // Passes the remaining time, so the copy expires together with the source, give or take
        // the ms between the two clock reads. An expired source gives a negative cacheTime and so
        // an expired copy.
        this(ad.adType, ad.title, ad.subtitle, ad.callToAction, ad.coverUrl, ad.iconUrl, ad.expireTime - System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onAdClicked();
        }
    }

    /** The registered view has been shown: the ad's impression. */
    @Override
    public void run() {
        // Set before the listener is told, so a listener that binds the ad again gets no new
        // tracker.
        shown = true;
        if (loadListener != null) {
            loadListener.onAdLoaded(this);
        }
    }

    @Override
    public List<String> getImageUrls() {
        return coverUrl.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(coverUrl);
    }

    @Override
    public void destroy() {
        if (tracker != null) {
            tracker.stopTracking();
        }
        // The view keeps this ad as its click listener, so after this a click on it does nothing.
        clickListener = null;
        loadListener = null;
    }

    @Override
    public boolean isAttachedTo(View view) {
        // Same as trackImpression with no ids; it returns false only for a null view.
        return trackImpression(view, null);
    }

    @Override
    public boolean trackImpression(View view, Map<String, String> customizedId) {
        if (view == null) {
            return false;
        }
        // Clicks are still reported once the ad has been shown; only the impression tracking
        // stops.
        view.setOnClickListener(this);
        // A view bound again tracks in place of the earlier one, and an ad once shown tracks no more.
        if (tracker != null) {
            tracker.stopTracking();
        }
        if (!shown) {
            tracker = new ViewImpressionTracker(view, this);
            tracker.startTracking();
        }
        return true;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    /** An app install ad: it carries the app's icon. */
    @Override
    public boolean hasVideo() {
        return !iconUrl.isEmpty();
    }

    /** The ad has an image: the list shows it as a card when it has no call to action. */
    @Override
    public boolean isClickable() {
        return !coverUrl.isEmpty();
    }

    @Override
    public boolean isExpired() {
        // Strict comparison: at exactly expireTime the ad is not yet expired.
        return System.currentTimeMillis() > expireTime;
    }

    @Override
    public boolean isInstalled() {
        return !isExpired();
    }

    /** A row with a button: the ad has a call to action. */
    @Override
    public boolean isLoaded() {
        return !callToAction.isEmpty();
    }

    @Override
    public boolean isReady() {
        return !isExpired();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getBody() {
        return coverUrl;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public void setLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void setClickListener(AdClickListener listener) {
        clickListener = listener;
    }
}
