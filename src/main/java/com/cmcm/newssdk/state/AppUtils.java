package com.cmcm.newssdk.state;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.cmcm.newssdk.onews.model.NewsItem;

/**
 * Helpers that promote the partner news app: open its store page or an item in it.
 */
public final class AppUtils {
    private static final String NR_PACKAGE = "com.mobilesrepublic.appy";
    private static String nrGpUrl = null;

    /**
     * Null or empty restores the default store link.
     */
    public static void setNrGpUrl(String url) {
        nrGpUrl = url;
    }

    /**
     * Opens the partner app's store page, or the configured nr_gp_url when one is set.
     */
    public static void openPromotion(Context context) {
        String url = TextUtils.isEmpty(nrGpUrl) ? "market://details?id=" + NR_PACKAGE : nrGpUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.startActivitySafely(context, intent);
    }

    /**
     * Opens the item's page in the partner app; without the app, its store page.
     */
    public static void openDeepLink(Context context, NewsItem item) {
        // setPackage limits the intent to the partner app, so without it the start fails and the
        // store page opens instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getOriginalUrl()));
        intent.setPackage(NR_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!IntentUtils.startActivitySafely(context, intent)) {
            openPromotion(context);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard hides whatever view holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
