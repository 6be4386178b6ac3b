/*
 * Contract for a single native ad. It covers text and image accessors for rendering, attaching and
 * detaching views with an event listener for interaction, and lifecycle queries and release.
 */
package com.cmcm.newssdk.nativead;

import android.view.View;

import java.util.List;

public interface NativeAdData {
    String getCallToAction();

    String getHeadline();

    String getBody();

    String getIconUrl();

    List<String> getImageUrls();

    String getType();

    String getButtonText();

    boolean isAppInstallAd();

    boolean isClickable();

    void setEventListener(NativeAdEventListener listener);

    void registerView(View view);

    void unregisterView(View view);

    void release();

    boolean isLoaded();

    boolean isDownloadable();
}
