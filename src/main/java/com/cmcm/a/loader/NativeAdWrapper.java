package com.cmcm.a.loader;

import android.content.Context;
import android.view.View;

import com.cmcm.adsdk.ad.InternalNativeAd;
import com.cmcm.utils.async.report.PegasusReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * An adapter's ad as the mediation loader hands it out: a click on it goes to the loader, which
 * reports it, before the ad's own click listener; its impression is reported as a pegasus show.
 */
final class NativeAdWrapper extends InternalNativeAd {
    private final AdLoader loader;
    private final Map<String, Object> params;
    private int position;
    private boolean clickReported;

    NativeAdWrapper(Context context, AdLoader loader, Map<String, Object> params, InternalNativeAd ad) {
        super(ad);
        this.loader = loader;
        // A copy, so later changes to the caller's map do not change what is reported.
        this.params = new HashMap<>(params);
    }

    @Override
    public void onClick(View v) {
        // The loader sees the click before the ad's own handling.
        loader.onAdClick(this);
        super.onClick(v);
    }

    @Override
    public void run() {
        PegasusReporter.reportShow(String.valueOf(params.get("juhe_posid")), new PegasusReporter.RequestInfo(String.valueOf(params.get("placementid")),
                getReportExtra(), String.valueOf(params.get("peg_report_res")), 0), "", buildReportExtras(false, getReportSource(), getReportExtra()));
        super.run();
    }

    void setPosition(int position) {
        this.position = position;
    }

    /** The ad's category path: its ad type, then from level 2 its placement id. */
    String getCategories(int level) {
        // Levels 0 and 1 give only the ad type; level 2 and up add the placement id, as in
        // "type/id".
        return level < 2 ? getAdType() : getAdType() + "/" + params.get("placementid");
    }

    String getReportSource() {
        // A missing key is reported as the string "null".
        return String.valueOf(params.get("rcv_report_res"));
    }

    String getReportExtra() {
        return String.valueOf(params.get("report_pkg_name"));
    }

    Map<String, String> buildReportExtras(boolean isClick, String source, String extra) {
        Map<String, String> extras = new HashMap<>();
        extras.put("ac", isClick ? "click" : "show");
        extras.put("source", source);
        extras.put("extra", extra);
        extras.put("position", String.valueOf(position));
        // Stays "true" until onClickReported is called.
        extras.put("first", String.valueOf(!clickReported));
        return extras;
    }

    void onClickReported() {
        clickReported = true;
    }
}
