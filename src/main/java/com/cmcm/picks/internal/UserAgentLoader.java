package com.cmcm.picks.internal;

import android.content.Context;
import android.webkit.WebSettings;

/** Reads the WebView's default user agent. */
public final class UserAgentLoader {
    /**
     * Gives what a WebView on this device sends by default, without creating a WebView.
     */
    public static String load(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
