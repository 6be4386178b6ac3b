/*
 * Web view client that keeps navigation inside the same WebView and runs a load timeout through
 * the activity's handler. Each navigation restarts the timeout message (what 1) with the SDK's
 * detail timeout. A load error replaces that message with an error message (what 2) that carries
 * the error code, the description and the URL. For the other callbacks, the activity's
 * webViewConfig can claim the event when it is present; otherwise the default WebViewClient
 * behaviour runs.
 */
package com.cmcm.newssdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newssdk.NewsSdk;

final class WebViewDetailClient extends WebViewClient {
    final NewsWebViewDetailActivity activity;

    WebViewDetailClient(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // newsTitle receives the URL being opened, and the share listener sends this field, so a
        // share uses the page the user navigated to.
        activity.newsTitle = url;
        // Removing the old timeout first keeps one timeout pending per navigation, so the timer
        // restarts and an earlier load cannot fire it.
        activity.handler.removeMessages(1);
        Message msg = activity.handler.obtainMessage(1);
        activity.handler.sendMessageDelayed(msg, NewsSdk.INSTAMCE.getDetailTimeout());
        if (activity.webViewConfig == null || !activity.webViewConfig.handleUrlLoading()) {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that the client has dealt with the URL. The URL is then
        // loaded only by the loadUrl call above, or not at all when the config handles loading.
        return true;
    }

    @Override
    public final void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleFormResubmission())
            super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public final void onReceivedClientCertRequest(WebView view,
                                                  android.webkit.ClientCertRequest request) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleClientCertRequest())
            super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        activity.handler.removeMessages(1);
        // The error message's obj is a two-element array, with the description first and then the
        // failing URL, which WebViewDetailHandler passes on for the error report.
        Message msg = activity.handler.obtainMessage(2);
        msg.arg1 = errorCode;
        String[] objs = new String[2];
        objs[0] = description;
        objs[1] = failingUrl;
        msg.obj = objs;
        activity.handler.sendMessage(msg);

        if (activity.webViewConfig == null || !activity.webViewConfig.handleReceivedError())
            super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(final WebView view,
                                                final android.webkit.HttpAuthHandler handler, final String host,
                                                final String realm) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleHttpAuthRequest())
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final void onReceivedLoginRequest(final WebView view, final String realm, final String account, final String args) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleLoginRequest())
            super.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        if (activity.webViewConfig == null || !activity.webViewConfig.handleSslError())
            super.onReceivedSslError(view, handler, error);
    }
}
