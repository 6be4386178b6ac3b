/*
 * Handler on the given looper that applies page-load events to the detail activity. What 0 hides
 * the progress bar, what 1 reports a timeout, and what 2 shows the error view, hides the WebView
 * and reports the error. Other what values are ignored.
 */
package com.cmcm.newssdk.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class WebViewDetailHandler extends Handler {
    final NewsWebViewDetailActivity activity;

    WebViewDetailHandler(NewsWebViewDetailActivity activity1, Looper looper) {
        super(looper);
        activity = activity1;
    }

    @Override
    public final void handleMessage(Message message1) {
        switch (message1.what) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                break;
            case 1:
                //timeout
                NewsWebViewDetailActivity.buildErrorReport(activity, message1);
                break;
            case 2:
                //error
                activity.errView.showError();
                activity.webView.setVisibility(View.GONE);
                NewsWebViewDetailActivity.buildErrorReport(activity, message1);
                break;
        }
    }
}
