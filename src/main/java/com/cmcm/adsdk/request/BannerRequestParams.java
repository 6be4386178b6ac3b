package com.cmcm.adsdk.request;

/** Options of a banner request: the banner's size as well. */
public interface BannerRequestParams extends RequestParams {
    int getBannerViewSize();
}
