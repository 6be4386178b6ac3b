/*
 * Callback interface with one notification method that takes no arguments.
 */
package com.cmcm.newssdk.nativead;

public interface NativeAdListener {
    void onAction();
}
