package com.cmcm.adsdk.base;

import android.content.Context;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.AdSdk;

import java.util.List;
import java.util.Map;

/**
 * An ad network adapter: loads native ads for the params a mediation loader builds and tells its
 * listener of the ads, errors and clicks.
 */
public abstract class NativeAdapter {
    private final String keyType;
    private final String reportPkgName;
    private final int reportRes;
    /**
     * Null until setAdapterListener is called, so a subclass has to check it before telling it
     * anything.
     */
    protected NativeAdapterListener listener;

    public interface NativeAdapterListener extends AdHandle.AdLoadListener {
        void onAdError(String errReason);

        void onAdsLoaded(List<AdHandle> ads);

        void onAdClick(AdHandle ad);
    }

    protected NativeAdapter(String keyType, String reportPkgName, int reportRes) {
        this.keyType = keyType;
        this.reportPkgName = reportPkgName;
        this.reportRes = reportRes;
    }

    public String getAdKeyType() {
        return keyType;
    }

    public int getDefaultLoadNum() {
        // One ad per request unless a subclass overrides this.
        return 1;
    }

    public int getAdTypeValue() {
        return AdSdk.AdType.NATIVE;
    }

    /** kind 0 is the report source of the request reports, 1 that of the event reports. */
    public String getReportRes(int kind, String adTypeName) {
        // With reportRes 3000, kind 0 gives "3000" and kind 1 gives "3001". adTypeName is not
        // used.
        return String.valueOf(reportRes + kind);
    }

    public String getReportPkgName(String adTypeName) {
        return reportPkgName;
    }

    public long getDefaultCacheTime() {
        // One hour in ms: 60 * 60 * 1000.
        return 3600000L;
    }

    public void setAdapterListener(NativeAdapterListener listener) {
        this.listener = listener;
    }

    public abstract void loadNativeAd(Context context, Map<String, Object> params);
}
