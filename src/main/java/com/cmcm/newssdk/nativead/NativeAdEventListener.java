package com.cmcm.newssdk.nativead;

/** Told when the user clicks a native ad. */
public interface NativeAdEventListener {
    /**
     * Carries no ad data; a listener that needs the ad must hold it itself.
     */
    void onAdClick();
}
