package com.cmcm.adsdk.base;

import android.content.Context;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.request.RequestParams;

import java.util.Iterator;
import java.util.List;

/** Base of a mediation loader for one ad type of a placement. */
public abstract class AdLoaderBase {
    protected final Context context;
    protected final String posId;
    protected final String adTypeName;
    protected RequestParams requestParams;
    protected LoadCallback loadCallback;
    /**
     * Always the same object as loadCallback; setAdLoadListener sets both.
     */
    protected LoadCallback adListener;

    /** Told when a load ends and when one of the loader's ads is clicked. */
    public interface LoadCallback extends AdHandle.AdLoadListener {
        void onLoadSuccess(String adTypeName);

        void onLoadFail(String adTypeName, String errReason);

        void onAdClick(AdHandle ad);
    }

    public AdLoaderBase(Context context, String posId, String adTypeName) {
        this.context = context;
        this.posId = posId;
        this.adTypeName = adTypeName;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    /** A listener that is also a LoadCallback gets the load results and the clicks. */
    public void setAdLoadListener(AdHandle.AdLoadListener listener) {
        // A listener that is only an AdLoadListener clears both fields, so it is told neither load
        // results nor clicks.
        loadCallback = listener instanceof LoadCallback ? (LoadCallback) listener : null;
        adListener = loadCallback;
    }

    /**
     * Filters the list in place, so the list must support removal; an unmodifiable list throws on
     * the first expired ad.
     */
    protected void removeExpiredAds(List<AdHandle> ads) {
        for (Iterator<AdHandle> it = ads.iterator(); it.hasNext(); ) {
            if (it.next().isExpired()) {
                it.remove();
            }
        }
    }

    public abstract List<AdHandle> obtainAds(int count);
}
