package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdListener: told when an ad has loaded. */
public interface AdListener {
    void onAdLoaded(Ad ad);
}
