package com.cmcm.newssdk.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

/**
 * Reports load progress and, for channels 1012 and 1023, marks the page loaded when progress
 * reaches 100.
 */
final class WebChromeClientImpl extends NewsWebController.BaseChromeClient
{


    WebChromeClientImpl(NewsWebController newswebcontroller)
    {
        // The qualified super call is needed because BaseChromeClient is an inner class of the
        // controller.
        newswebcontroller.super();
        owner = newswebcontroller;
    }

    @Override
    public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult)
    {
        return super.onJsAlert(webview, s, s1, jsresult);
    }

    @Override
    public final void onProgressChanged(WebView webview, int i)
    {
        super.onProgressChanged(webview, i);
        TaskDispatcher.reportCount(owner.webView.getUrl(), i);
        if (100 == i && (NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023()))
        {
            owner.webView.setLoaded(true);
        }
    }

    final NewsWebController owner;
}
