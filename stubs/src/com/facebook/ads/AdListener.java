package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdListener: told when an ad has loaded or has failed to. */
public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
