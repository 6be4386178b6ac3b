/*
 * WebChromeClient for NewsWebViewFragment's web view. It keeps the default alert handling and
 * forwards each load-progress update to TaskDispatcher, together with the web view's current URL.
 */
package com.cmcm.newssdk.detail;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class DetailChromeClient extends WebChromeClient {
    final NewsWebViewFragment fragment;

    DetailChromeClient(NewsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is no longer reported once the fragment has left the detail page, for example
        // after AutoOpenRunnable has switched away.
        if (!fragment.leftDetail) {
            TaskDispatcher.reportCount(fragment.getWebView().getUrl(), newProgress);
        }
    }
}
