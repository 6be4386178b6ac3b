/*
 * Single-method callback with no arguments, for a plain notification.
 */
package com.cmcm.newssdk.callback;

public interface SimpleCallback {
    void onAction();
}
