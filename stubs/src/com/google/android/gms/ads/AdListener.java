package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (play-services-ads is not on Maven Central): the callbacks the AdMob adapter overrides. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
