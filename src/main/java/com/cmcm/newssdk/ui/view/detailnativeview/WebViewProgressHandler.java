/*
 * Main-looper handler for DetailPageView messages: what 0 hides the progress bar, what 2, posted
 * on a load error, falls out of the switch and hides the WebView, and what 1 or any other code
 * returns without acting.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class WebViewProgressHandler extends Handler {
    final DetailPageView owner;


    WebViewProgressHandler(DetailPageView owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.progressBar.setVisibility(View.GONE);
                return;
            case 1:
            default:
                return;
            case 2:
        }
        owner.webView.setVisibility(View.GONE);
    }
}
