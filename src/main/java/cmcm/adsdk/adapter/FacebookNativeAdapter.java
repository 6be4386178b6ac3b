/*
 * loadNativeAd stores the placement id, request size and cache time in fields, then posts
 * FacebookLoadRunnable to the main looper. The inner loaders read those fields and report to the
 * inherited listener. SingleAdLoader forwards each ad or error as it arrives; MultiAdLoader
 * collects every answer and reports once. toAd converts a Facebook NativeAd to InternalNativeAd
 * with the stored cache time.
 */
package cmcm.adsdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.ad.InternalNativeAd;
import com.cmcm.adsdk.base.NativeAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Adapter "fb": loads native ads from Facebook Audience Network on the main thread. */
public class FacebookNativeAdapter extends NativeAdapter {
    private Context context;
    private String placementId;
    private long cacheTime;
    int mRequestAdSize;

    public FacebookNativeAdapter() {
        super("fb", "com.facebook.ad", 3000);
    }

    @Override
    public void loadNativeAd(Context context, Map<String, Object> params) {
        this.context = context;
        placementId = (String) params.get("placementid");
        // load_size must be an Integer and cache_time a Long; either one missing throws when
        // unboxed.
        mRequestAdSize = (Integer) params.get("load_size");
        cacheTime = (Long) params.get("cache_time");
        new Handler(Looper.getMainLooper()).post(new FacebookLoadRunnable(this));
    }

    void notifyNativeAdFailed(String errReason) {
        listener.onAdError(errReason);
    }

    private InternalNativeAd toAd(NativeAd ad) {
        // Maps title, body, call to action, cover image url and icon url in that order, using the
        // cache time from the latest loadNativeAd.
        return new InternalNativeAd("fb", ad.getAdTitle(), ad.getAdBody(), ad.getAdCallToAction(), ad.getAdCoverImage().getUrl(),
                ad.getAdIcon().getUrl(), cacheTime);
    }

    /** Loads mRequestAdSize ads and hands them over together once all have answered. */
    final class MultiAdLoader implements AdListener {
        private final List<AdHandle> ads = new ArrayList<>();
        private int answered;

        void loadAds() {
            // Each request gets its own NativeAd, and all share this listener, so answers can
            // arrive in any order.
            for (int i = 0; i < mRequestAdSize; i++) {
                NativeAd ad = new NativeAd(context, placementId);
                ad.setAdListener(this);
                ad.loadAd();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            ads.add(toAd((NativeAd) ad));
            onAnswered(null);
        }

        @Override
        public void onError(Ad ad, AdError error) {
            onAnswered(error.getErrorMessage());
        }

        /**
         * Successes and errors are counted alike, and a result goes out only when the count
         * reaches mRequestAdSize. With 3 requested, 2 errors then 1 success hand over a list of
         * one ad; 3 errors report only the last error's message.
         */
        private void onAnswered(String errReason) {
            answered++;
            if (answered == mRequestAdSize) {
                if (ads.isEmpty()) {
                    notifyNativeAdFailed(errReason);
                } else {
                    listener.onAdsLoaded(ads);
                }
            }
        }
    }

    /**
     * Requests one ad and passes its result straight to the listener, without counting.
     */
    final class SingleAdLoader implements AdListener {
        void loadAd() {
            NativeAd ad = new NativeAd(context, placementId);
            ad.setAdListener(this);
            ad.loadAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            listener.onAdLoaded(toAd((NativeAd) ad));
        }

        @Override
        public void onError(Ad ad, AdError error) {
            notifyNativeAdFailed(error.getErrorMessage());
        }
    }
}
