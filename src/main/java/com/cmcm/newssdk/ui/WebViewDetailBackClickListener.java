/*
 * Click listener that closes the web view detail activity it holds by calling its closeActivity
 * method.
 */
package com.cmcm.newssdk.ui;

import android.view.View;

final class WebViewDetailBackClickListener implements View.OnClickListener {
    final NewsWebViewDetailActivity activity;

    WebViewDetailBackClickListener(NewsWebViewDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.closeActivity();
    }
}
