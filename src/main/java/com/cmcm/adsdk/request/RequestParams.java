package com.cmcm.adsdk.request;

/** Options a host may give an ad request (none does in this app, so loaders use their defaults). */
public interface RequestParams {
    int getLoadSize();

    boolean isSequentialFill();

    boolean skipCheckView();

    boolean getFilterAdmobInstallAd();

    boolean getFilterAdmobContentAd();

    Object getExtraObject();
}
