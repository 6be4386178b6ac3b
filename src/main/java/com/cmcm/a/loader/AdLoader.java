/*
 * Loads native ads for one slot through a single NativeAdapter and keeps the results in a local
 * cache. load() answers from the cache when it holds ads; otherwise it starts an 8-second timeout
 * and asks the adapter for ads from one placement id, rotating through the ids across requests.
 * The adapter calls back onAdLoaded, onAdsLoaded or onAdError on this object: success wraps and
 * caches the ads, while an error may retry once with the next placement id before the load is
 * reported as failed. Callers then take ads with obtainAds or takeOneAd, which remove them from
 * the cache, and each stage is sent to the reporting services.
 */
package com.cmcm.a.loader;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.ads.api.AdHandle;
import com.cmcm.adsdk.AdSdk;
import com.cmcm.adsdk.ad.InternalNativeAd;
import com.cmcm.adsdk.base.ExtendedNativeAdapter;
import com.cmcm.adsdk.base.NativeAdapter;
import com.cmcm.adsdk.config.AdConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdLoader extends com.cmcm.adsdk.base.AdLoaderBase implements NativeAdapter.NativeAdapterListener, AdHandle.AdLoadListener {
    public final AdConfigBean adConfig;
    private com.cmcm.adsdk.base.NativeAdapter adapter;
    private String slotId;
    /**
     * True when no request is in flight; load() only starts a request while it is true, and
     * success or final failure sets it back.
     */
    private boolean idle = true;
    /**
     * Wrapped ads waiting to be taken; takeAds removes whatever it returns.
     */
    private List<AdHandle> cachedAds;
    /**
     * Parameters of the most recent request; reporting and click handling read the placement id
     * from it, and the wrappers built for that request share the same map.
     */
    Map<String, Object> params;
    long requestStartTime = 0;
    public final String[] placementIds;
    /**
     * Counts requests ever made, and the id used is rotateIndex modulo the number of ids; it is
     * not reset between loads.
     */
    private int rotateIndex = 0;
    /**
     * Requests still allowed in the current load; requestNext decrements it, and onAdError retries
     * only while it stays above zero.
     */
    int pendingRequests = 1;
    private int loadSize = 1;
    private LoaderTimer timeoutTimer = null;
    Runnable timeoutRunnable = new LoaderTimeoutTask(this);
    /**
     * When true, any installed ad in the cache counts as ready; when false, only the head of the
     * cache does.
     */
    private boolean sequentialFill = true;
    private boolean preload = false;
    private int position = 0;
    private boolean isFeed = false;

    public AdLoader(Context context, String slotId, String cmSlot, String placementId, AdConfigBean adConfig, NativeAdapter adapter) {
        super(context, slotId, cmSlot);
        this.slotId = slotId;
        this.adConfig = adConfig;
        this.adapter = adapter;
        if (!TextUtils.isEmpty(placementId)) {
            // 获取placementid 列表（fb类型以逗号分隔多个id）
            boolean isFacebookConfig = false;
            isFacebookConfig = "fb".equals(adapter.getAdKeyType());
            // Only the "fb" key type may carry several comma-separated ids, e.g. "a,b" gives two
            // ids; any other type keeps the whole string as one id.
            if (isFacebookConfig) {
                this.placementIds = placementId.split(",");
            } else {
                this.placementIds = new String[]{placementId};
            }

            // 用第一个placementId构建一次参数，结果不保存
            if (this.adapter != null && this.adapter instanceof ExtendedNativeAdapter && this.adapter instanceof ExtendedNativeAdapter && placementIds != null && placementIds.length > 0) {
                buildParams(1, placementIds[0]);
            }
        } else {
            // With no placement id, load() reports a configuration failure and never sends a
            // request.
            placementIds = null;
        }
        cachedAds = new ArrayList<>();
    }

    // 启动加载，有缓存时直接回调
    public final void load() {
        if (placementIds == null || placementIds.length == 0) {
            if (loadCallback != null) {
                loadCallback.onLoadFail(this.getAdTypeName(), "ssp adtype configured incorrectly");
            }
            return;
        }

        // A non-empty cache after the inherited expiry pass ends the load at once with success and
        // a cache-hit report ("4"), without asking the adapter.
        removeExpiredAds(cachedAds);
        if (cachedAds.size() > 0) {
            new StringBuilder("adload has cache , cache size :").append(cachedAds.size());
            if (this.loadCallback != null) {
                // 通知有广告可用
                loadCallback.onLoadSuccess(this.getAdTypeName());

                // 上报缓存有广告可用
                int i = AdSdk.ReportStep.CACHE_HIT;
                com.cmcm.adsdk.report.LoadReporter.reportRequest(this.posId, this.adTypeName, this.preload, this.position);
                this.reportStep("4", "");
            }
        } else {
            if (idle) {
                requestStartTime = System.currentTimeMillis();

                // 设置每个placementId的默认加载数量（至少为1）
                loadSize = Math.max(1, adapter.getDefaultLoadNum());
                if (this.requestParams != null) {
                    // cm类型时使用请求参数中的加载数量
                    if (this.adapter.getAdKeyType().equals("cm")) {
                        int loadNum = this.requestParams.getLoadSize();
                        if (loadNum > 0) {
                            // 大于0时优先使用
                            loadSize = loadNum;
                        }
                    }
                }

                // At most two attempts per load: with ids [a,b,c] and rotateIndex 0, a failed
                // request on a retries on b, and the next load starts at c; a single id gets one
                // attempt.
                pendingRequests = placementIds.length > 1 ? 2 : 1;
                idle = false;

                // 启动超时timer
                if (timeoutTimer == null) {
                    timeoutTimer = new LoaderTimer(timeoutRunnable, "Loader_Timeout");
                    timeoutTimer.start(8000);
                }
                if (this.requestParams != null) {
                    this.sequentialFill = this.requestParams.isSequentialFill();
                }
                requestNext();
            }
        }

    }

    @Override
    public final List<AdHandle> obtainAds(int count) {
        return this.takeAds(false, count);
    }

    // 取出一个可展示的广告
    public final List<AdHandle> takeOneAd() {
        return this.takeAds(true, 1);
    }

    //判断是否有可用缓存
    public final boolean hasReadyAd() {
        boolean hasAd = false;
        if (cachedAds.size() > 0) {
            if (sequentialFill) {
                // 只要有一个可用的广告就返回true
                for (AdHandle ad : cachedAds) {
                    if (ad != null && ad.isInstalled()) {
                        hasAd = true;
                        break;
                    }
                }
            } else {
                // 只检查第一个广告是否可用
                AdHandle ad = cachedAds.get(0);
                if (ad != null && ad.isInstalled()) {
                    hasAd = true;
                }
            }
        }
        return hasAd;
    }

    public final boolean isIdle() {
        return idle;
    }

    public final int getAdType() {
        return this.adapter.getAdTypeValue();
    }

    // 构建加载指定placementId的请求参数
    private Map<String, Object> buildParams(int loadNum, String placementId) {
        Map<String, Object> params = new HashMap<>();
        // 填入juheId
        params.put("juhe_posid", this.posId);
        // 填入placementId
        params.put("placementid", placementId);
        // 填入loadNum
        params.put("load_size", loadNum);
        // 填入上报用的res
        params.put("rcv_report_res", adapter.getReportRes(0, getAdTypeName()));
        params.put("peg_report_res", adapter.getReportRes(1, getAdTypeName()));
        // 填入report_pkg_name（上报的包名）
        params.put("report_pkg_name", adapter.getReportPkgName(getAdTypeName()));
        long cacheTime = adapter.getDefaultCacheTime();
        // Any default cache time up to 30 minutes (1,800,000 ms) is set to 30 minutes, e.g. 600000
        // becomes 1800000; longer values pass through unchanged.
        if (cacheTime <= 1800000L) {
            com.cmcm.utils.AdLog.log("ADSDK", "default cache time to low: " + cacheTime + " reset to 30min");
            cacheTime = 1800000L;
        }
        // 填入cache_time
        params.put("cache_time", cacheTime);
        if (requestParams != null) {
            if (requestParams instanceof com.cmcm.adsdk.request.BannerRequestParams) { // 如果是banner,还需要设置尺寸
                // 填入广告大小
                params.put("banner_view_size", ((com.cmcm.adsdk.request.BannerRequestParams) this.requestParams).getBannerViewSize());
            }

            // 填入是否需要检查曝光
            params.put("cm_check_view", !this.requestParams.skipCheckView());

            // 填入admob广告类型过滤设置
            params.put("FILTER_ADMOB_INSTALL_AD", requestParams.getFilterAdmobInstallAd());
            params.put("FILTER_ADMOB_CONTENT_AD", requestParams.getFilterAdmobContentAd());

            // 填入扩展对象
            params.put("extra_object", requestParams.getExtraObject());

        } else {
            // Without request parameters, view checking stays on and the banner size, AdMob filter
            // and extra object entries are left out.
            params.put("cm_check_view", true);
        }
        // 填入is_feed
        params.put("is_feed", this.isFeed);
        // 填入is_orion_ad
        params.put("is_orion_ad", AdSdk.isOrionAd(this.getAdTypeName()));
        return params;
    }

    // 循环使用下一个placementid
    private void requestNext() {
        int offset = rotateIndex % this.placementIds.length;
        final String placementId = this.placementIds[offset];
        rotateIndex++;
        pendingRequests--;

        // params is replaced before the adapter call so that reports and later callbacks see this
        // request's placement id.
        params = buildParams(this.loadSize, placementId);
        // 设置回调
        adapter.setAdapterListener(this);

        // 请求上报
        requestStartTime = System.currentTimeMillis();
        int i = AdSdk.ReportStep.REQUEST;
        com.cmcm.adsdk.report.LoadReporter.reportRequest(this.posId, this.adTypeName, this.preload, this.position);
        reportStep("1", "");
        this.adapter.loadNativeAd(this.context, this.params);
        // Status "0" marks the request itself and names the id passed in.
        reportThirdParty("0", placementId);
    }

    // 取消超时
    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    private void reportStep(String step, String msg) {
        reportEvent(step, "", msg);
    }

    // 按照报表流程进行上报
    final void reportEvent(String eventName, String reason, String errReason) {
        // Preloads are reported as "2" and normal loads as "1"; the placement id comes from the
        // latest params, or is empty before any request.
        com.cmcm.utils.ReportManager.reportEvent("request_ad", adapter.getReportPkgName(this.adTypeName), adapter.getReportRes(1, this.adTypeName), this.posId,
                com.cmcm.utils.ReportParamsBuilder.build("", "", "", "", this.preload ? "2" : "1", eventName, reason, errReason, this.position + ""), (params != null && params.containsKey("placementid")) ? (String) this
                        .params.get("placementid") : "", "", false);
    }

    private void reportThirdParty(String loadStatus, String tpPlacementId) {
        if (tpPlacementId != null) {
            String placementId = "";
            if (params != null && params.containsKey("placementid")) {
                placementId = (String) this.params.get("placementid");
            }
            // Statuses "1" (loaded) and "2" (failed) take the id from the latest params; only "0"
            // uses the argument.
            if (loadStatus.equals("0")) {
                placementId = tpPlacementId;
            }
            Map<String, String> extrMap = new HashMap<>();
            extrMap.put("loadstatus", loadStatus);
            // The content name is requested only when the ad type name is "cm".
            boolean isNeedContentName = "cm".equals(this.adTypeName) ? true : false;
            com.cmcm.utils.ReportManager.reportThirdPartyEvent("thirdparty_request_ad", adapter.getReportPkgName(this.adTypeName), this.slotId, adapter.getReportRes(0, this.adTypeName), extrMap, placementId, "", false,
                    isNeedContentName);
        }
    }

    private void addAd(AdHandle ad) {
        // 包装后加入缓存
        params.put("ad_type_name", getAdTypeName());
        // The adapter's handle must be an InternalNativeAd, or this cast throws
        // ClassCastException.
        NativeAdWrapper nativeAd = new NativeAdWrapper(context, this,params, (InternalNativeAd) ad);
        nativeAd.setPosition(position);
        cachedAds.add(nativeAd);
    }

    // loader加载成功回调
    @Override
    public final void onAdLoaded(AdHandle ad) {
        // The load is marked finished and the ad cached before the timeout is cancelled and the
        // listener told, so the listener already finds the ad in the cache.
        idle = true;
        addAd(ad);
        // 取消超时监听
        cancelTimeout();

        // 通知加载成功
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(this.getAdTypeName());

            // 上报到达onAdLoaded
            int i = AdSdk.ReportStep.LOADED;
            // Load reports are sent only when a load callback is set.
            com.cmcm.adsdk.report.LoadReporter.reportLoaded(this.posId, this.adTypeName, System.currentTimeMillis() - requestStartTime, preload, position);
            reportStep("2", "" + (System.currentTimeMillis() - requestStartTime));
            // 上报第三方平台的状态
            reportThirdParty("1", "");
        }
    }


    // loader加载失败error回调
    @Override
    public final void onAdError(String errReason) {
        // 上报到达onAdError
        int i = AdSdk.ReportStep.FAILED;
        com.cmcm.adsdk.report.LoadReporter.reportFailed(this.posId, this.adTypeName, System.currentTimeMillis() - requestStartTime, errReason, preload);
        // Event "3" carries the error reason and the elapsed milliseconds since the request.
        reportEvent("3", errReason, "" + (System.currentTimeMillis() - requestStartTime));
        // 上报第三方平台的状态
        reportThirdParty("2", "");

        // 如果没有剩余的重试次数
        if (pendingRequests <= 0) {
            // 回调加载失败
            idle = true;
            // 取消超时监听
            cancelTimeout();
            if (loadCallback != null) {
                loadCallback.onLoadFail(this.getAdTypeName(), errReason);
            }
        } else {
            // 尝试加载下一个placementId
            requestNext();
        }

    }


    // 从cachedAds中取出最多nExpected个广告，oneAd为true时只取可用的广告
    private List<AdHandle> takeAds(boolean oneAd, int nExpected) {
        removeExpiredAds(this.cachedAds);

        int nTotal = this.cachedAds.size();
        AdHandle handle = null;
        List<AdHandle> taked = new ArrayList<>();
        for (int i = 0; i < nTotal; i++) {
            handle = this.cachedAds.get(i);
            if (oneAd) {
                if (handle.isInstalled()) {
                    taked.add(handle);
                } else {
                    // With cache [A installed, B not, C installed] and nExpected 2, sequential
                    // fill takes A and C, while non-sequential fill stops at B and takes only A.
                    if (!sequentialFill) {
                        break;
                    }
                }
            } else {
                taked.add(handle);
            }
            // 达到个数，直接跳出循环
            if (taked.size() >= nExpected) {
                break;
            }
        }
        this.cachedAds.removeAll(taked);
        return taked;
    }

    // loader加载成功回调
    @Override
    public final void onAdsLoaded(List<AdHandle> ads) {
        // Works like onAdLoaded for a batch; a null list still ends the load and reports success.
        idle = true;

        if (ads != null) {
            for (AdHandle ad : ads) {
                addAd(ad);
            }
        }


        // 取消超时监听
        cancelTimeout();


        // 通知加载成功
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(this.getAdTypeName());

            // 上报到达onAdLoaded
            int i = AdSdk.ReportStep.LOADED;
            com.cmcm.adsdk.report.LoadReporter.reportLoaded(this.posId, this.adTypeName, System.currentTimeMillis() - requestStartTime, preload, position);
            reportStep("2", "" + (System.currentTimeMillis() - requestStartTime));
            // 上报第三方平台的状态
            reportThirdParty("1", "");

        }
    }

    @Override
    public final void onAdClick(AdHandle handle) {
        if (adListener != null) {
            adListener.onAdClick(handle);
        }

        if (null != handle) {
            Map<String, String> extMap = null;
            // 获取到上报所需要附加的参数信息
            String categories = "";
            // If the handle is not a NativeAdWrapper or a getter throws, the click is still
            // reported with empty categories and no extras.
            try {
                NativeAdWrapper baseAd = (NativeAdWrapper) handle;
                categories = baseAd.getCategories(2);
                extMap = baseAd.buildReportExtras(true, baseAd.getReportSource(), baseAd.getReportExtra());
                baseAd.onClickReported();
            } catch (Exception e) {
                // 获取失败时按默认值上报
            }

            // 上报点击
            String posid = (String) params.get("placementid");
            // The click counts as a response ad only when the adapter's type is NATIVE.
            boolean isRespad = adapter.getAdTypeValue() == AdSdk.AdType.NATIVE;
            com.cmcm.utils.ReportManager.reportClickEvent("click", adapter.getReportPkgName(getAdTypeName()), this.posId, adapter.getReportRes(0, getAdTypeName()), adapter.getReportRes(1, getAdTypeName()), extMap, posid, isRespad, categories,
                    AdSdk.isOrionAd(getAdTypeName()));
        }
    }

    public final void setPreload(boolean preload) {
        this.preload = preload;
    }

    public final void setFeed(boolean isFeed) {
        this.isFeed = isFeed;
    }
}
