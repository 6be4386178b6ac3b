/*
 * Chrome client that lets the activity's webViewConfig decide whether JavaScript dialogs are
 * handled here or by the default WebChromeClient. It also passes load progress to the activity's
 * progress bar.
 */
package com.cmcm.newssdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewDetailChromeClient extends WebChromeClient {
    final NewsWebViewDetailActivity activity;

    WebViewDetailChromeClient(NewsWebViewDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final boolean onJsAlert(final WebView view, final String url, final String message, final android.webkit.JsResult result) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleJsAlert())
            return super.onJsAlert(view, url, message, result);
        else {
            // When the config takes over alerts, the alert is confirmed at once with no dialog,
            // and returning true keeps the WebView from showing its own.
            result.confirm();
            return true;
        }
    }

    @Override
    public final boolean onJsConfirm(final WebView view, final String url, final String message, final android.webkit.JsResult result) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleJsConfirm())
            return super.onJsConfirm(view, url, message, result);
        else {
            // Confirm dialogs that the config takes over are always answered with cancel, so the
            // page's confirm() call gets false.
            result.cancel();
            return true;
        }
    }

    @Override
    public final boolean onJsPrompt(final WebView view, final String url, final String message, final String defaultValue, final android.webkit.JsPromptResult result) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleJsPrompt())
            return super.onJsPrompt(view, url, message, defaultValue, result);
        else {
            result.cancel();
            return true;
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress >= 60) {//加载大于60%，清空超时信息
            // Message 1 is the load timeout, which WebViewDetailHandler turns into an error
            // report. Removing it means a page past 60% is not reported as timed out.
            activity.handler.removeMessages(1);
        }
        NewsWebViewDetailActivity.updateProgressBar(activity, newProgress);
        if (activity.webViewConfig == null || !activity.webViewConfig.handleProgressChanged())
            ;
    }
}
