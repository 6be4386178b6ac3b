/*
 * Source interface that returns a NativeAdData instance on request.
 */
package com.cmcm.newssdk.nativead;

public interface NativeAdProvider {
    NativeAdData getNativeAd();
}
