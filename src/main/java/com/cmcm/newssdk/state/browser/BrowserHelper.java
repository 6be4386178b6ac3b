/*
 * Opens url in whichever activity handles ACTION_VIEW for it, usually the browser, and returns
 * startActivitySafely's result.
 */
package com.cmcm.newssdk.state.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cmcm.newssdk.state.IntentUtils;

/**
 * Opens a page in the system browser.
 */
public final class BrowserHelper {

    public static boolean openUrl(Context context, String url, String title, String pageUrl, String extra) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android needs this flag when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return IntentUtils.startActivitySafely(context, intent);
    }
}
