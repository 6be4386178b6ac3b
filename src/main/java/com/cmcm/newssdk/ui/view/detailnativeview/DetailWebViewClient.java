/*
 * Web-view client for DetailPageView. The SDK's web-view config gets the first say on form
 * resubmission, client certificates, HTTP auth, login, SSL errors and navigation; if it is absent
 * or declines, the default WebViewClient behaviour runs. A load error cancels the what-1 timeout
 * and posts what 2, which hides the WebView. Each navigation re-arms the timeout.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.newssdk.onews.data.Logger;

final class DetailWebViewClient
        extends WebViewClient {
    final DetailPageView owner;

    DetailWebViewClient(DetailPageView owner) {
        this.owner = owner;
    }

    public final void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
        // A true answer from the interceptor skips the default handling; the callbacks below
        // follow the same rule.
        if (owner.interceptor == null || !owner.interceptor.handleFormResubmission()) {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    public final void onPageFinished(WebView view, String url) {
        Logger.trace();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.trace();
    }

    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (owner.interceptor == null || !owner.interceptor.handleClientCertRequest()) {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.handler.removeMessages(1);
        // arg1 carries the error code, and obj carries a two-element array holding the description
        // and the failing URL.
        Message msg = owner.handler.obtainMessage(2);
        msg.arg1 = errorCode;
        msg.obj = new String[]{description, failingUrl};
        owner.handler.sendMessage(msg);
        if (owner.interceptor == null || !owner.interceptor.handleReceivedError()) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (owner.interceptor == null || !owner.interceptor.handleHttpAuthRequest()) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    public final void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (owner.interceptor == null || !owner.interceptor.handleLoginRequest()) {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (owner.interceptor == null || !owner.interceptor.handleSslError()) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The new URL becomes the owner's current one, and the timeout restarts for the full
        // detail timeout.
        owner.url = url;
        owner.handler.removeMessages(1);
        Message msg = owner.handler.obtainMessage(1);
        owner.handler.sendMessageDelayed(msg, com.cmcm.newssdk.NewsSdk.INSTAMCE.getDetailTimeout());

        // If the interceptor handles the URL, it is not loaded here and true is returned;
        // otherwise this view loads it and false is returned.
        boolean handled = owner.interceptor != null && owner.interceptor.handleUrlLoading();
        if (!handled) {
            view.loadUrl(url);
        }
        return handled;
    }
}
