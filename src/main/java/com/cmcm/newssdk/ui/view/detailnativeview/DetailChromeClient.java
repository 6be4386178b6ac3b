/*
 * WebChromeClient for a WebDetailView: alerts get the default handling, and each load progress
 * update is sent with the page's current URL to TaskDispatcher.reportCount.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class DetailChromeClient extends WebChromeClient {
    final WebDetailView view;

    DetailChromeClient(WebDetailView webDetailView) {
        this.view = webDetailView;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // SwitchToNativeViewTask sets switched when the native layout replaces the page, and from
        // then on the abandoned page's progress is no longer reported.
        if (!this.view.switched) {
            TaskDispatcher.reportCount(this.view.getWebview().getUrl(), newProgress);
        }
    }
}
