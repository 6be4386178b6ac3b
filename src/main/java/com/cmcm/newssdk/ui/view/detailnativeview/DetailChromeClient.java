package com.cmcm.newssdk.ui.view.detailnativeview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.newssdk.onews.event.TaskDispatcher;

/**
 * Forwards load progress of the current url to the dispatcher until the switch to native.
 */
final class DetailChromeClient extends WebChromeClient {
    final WebDetailView view;

    DetailChromeClient(WebDetailView webDetailView) {
        this.view = webDetailView;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return super.onJsAlert(webView, s, s1, jsResult);
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (!this.view.switched) {
            TaskDispatcher.reportCount(this.view.getWebview().getUrl(), i);
        }
    }
}
