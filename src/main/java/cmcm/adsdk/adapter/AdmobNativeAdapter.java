/*
 * Each loadNativeAd call makes a new NativeAdLoader that requests one content ad from AdMob.
 * onContentAdLoaded only stores the ad. notifyAdLoaded later turns the stored ad into an
 * InternalNativeAd for the adapter's listener, or reports failure through notifyNativeAdFailed.
 */
package cmcm.adsdk.adapter;

import android.content.Context;

import com.cmcm.adsdk.ad.InternalNativeAd;
import com.cmcm.adsdk.base.NativeAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Map;

/** Adapter "ab": loads native content ads from AdMob. */
public class AdmobNativeAdapter extends NativeAdapter {
    public AdmobNativeAdapter() {
        super("ab", "com.google.ad", 3100);
    }

    @Override
    public void loadNativeAd(Context context, Map<String, Object> params) {
        // params must hold a Long under cache_time and a String under placementid, which is used
        // as the ad unit id; a missing cache_time throws when unboxed to long.
        new NativeAdLoader(this, (Long) params.get("cache_time")).load(context, (String) params.get("placementid"));
    }

    void notifyNativeAdFailed(String errReason) {
        listener.onAdError(errReason);
    }

    /** One request: keeps the content ad AdMob sends until the ad listener says the load is done. */
    static final class NativeAdLoader implements NativeContentAd.OnContentAdLoadedListener {
        final AdmobNativeAdapter owner;
        private final long cacheTime;
        private NativeContentAd contentAd;

        NativeAdLoader(AdmobNativeAdapter owner, long cacheTime) {
            this.owner = owner;
            this.cacheTime = cacheTime;
        }

        void load(Context context, String adUnitId) {
            // The loader is both the content-ad listener and, through AdmobNativeAdListener, the
            // receiver of the ad listener's callbacks.
            new AdLoader.Builder(context, adUnitId).forContentAd(this).withAdListener(new AdmobNativeAdListener(this))
                    .build().loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void onContentAdLoaded(NativeContentAd ad) {
            contentAd = ad;
        }

        /**
         * Reads the ad from the loader passed in. If no content ad has arrived, or it has no
         * images, the load is reported as failed with "no content ad".
         */
        void notifyAdLoaded(NativeAdLoader loader) {
            NativeContentAd ad = loader.contentAd;
            if (ad == null || ad.getImages() == null || ad.getImages().isEmpty()) {
                owner.notifyNativeAdFailed("no content ad");
                return;
            }
            // The first image becomes the cover image. A null headline, body or call to action
            // becomes the text "null" through String.valueOf, and a missing logo becomes an empty
            // string.
            owner.listener.onAdLoaded(new InternalNativeAd("ab", String.valueOf(ad.getHeadline()), String.valueOf(ad.getBody()),
                    String.valueOf(ad.getCallToAction()), ad.getImages().get(0).getUri().toString(), ad.getLogo() == null ? "" : ad.getLogo().getUri().toString(), cacheTime));
        }
    }
}
