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

/**
 * Each callback asks the interceptor first. The default WebViewClient behaviour runs only when
 * there is no interceptor or it returns false.
 */
final class DetailWebViewClient
        extends WebViewClient {
    final DetailPageView owner;

    DetailWebViewClient(DetailPageView owner) {
        this.owner = owner;
    }

    public final void onFormResubmission(WebView paramWebView, final Message paramMessage1, final Message paramMessage2) {
        if (owner.interceptor == null || !owner.interceptor.handleFormResubmission()) {
            super.onFormResubmission(paramWebView, paramMessage1, paramMessage2);
        }
    }

    public final void onPageFinished(WebView paramWebView, String url) {
        Logger.trace();
    }

    public final void onPageStarted(WebView paramWebView, String url, Bitmap paramBitmap) {
        Logger.trace();
    }

    public final void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (owner.interceptor == null || !owner.interceptor.handleClientCertRequest()) {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        // Cancels the load timeout and posts what 2, carrying the error code and {description,
        // failing url}, so the WebView is hidden on the main thread.
        owner.handler.removeMessages(1);
        Message msg = owner.handler.obtainMessage(2);
        msg.arg1 = paramInt;
        msg.obj = new String[]{paramString1, paramString2};
        owner.handler.sendMessage(msg);
        if (owner.interceptor == null || !owner.interceptor.handleReceivedError()) {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }
    }

    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (owner.interceptor == null || !owner.interceptor.handleHttpAuthRequest()) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    public final void onReceivedLoginRequest(WebView paramWebView, String paramString1, String paramString2, String paramString3) {
        if (owner.interceptor == null || !owner.interceptor.handleLoginRequest()) {
            super.onReceivedLoginRequest(paramWebView, paramString1, paramString2, paramString3);
        }
    }

    public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
        if (owner.interceptor == null || !owner.interceptor.handleSslError()) {
            super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
        }
    }

    /**
     * Records the new url and restarts the load timeout for it. The page loads in this same
     * WebView unless the interceptor handles it. Returns true only when the interceptor took the
     * URL.
     */
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        owner.url = paramString;
        owner.handler.removeMessages(1);
        Message msg = owner.handler.obtainMessage(1);
        owner.handler.sendMessageDelayed(msg, com.cmcm.newssdk.NewsSdk.INSTAMCE.getDetailTimeout());

        boolean sProtocolHandle = owner.interceptor != null && owner.interceptor.handleUrlLoading();
        if (!sProtocolHandle) {
            paramWebView.loadUrl(paramString);
        }
        return sProtocolHandle;
    }
}
