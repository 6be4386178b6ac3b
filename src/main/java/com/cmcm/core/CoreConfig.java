package com.cmcm.core;

import android.content.Context;

import com.cmcm.adsdk.AdSdk;

/** The ad SDK's settings as its reporters read them. */
public final class CoreConfig {
    /** Report kinds (PegasusReporter's flags) that carry the offer info; none in this app. */
    private static int reportFlags = 0;
    private static ReportListener reportListener;

    public static Context getContext() {
        // Read live from AdSdk, so these return null before AdSdk.init.
        return AdSdk.context;
    }

    public static String getMid() {
        return AdSdk.mid;
    }

    public static String getChannel() {
        return AdSdk.channel;
    }

    public static int getReportFlags() {
        return reportFlags;
    }

    public static ReportListener getReportListener() {
        return reportListener;
    }
}
