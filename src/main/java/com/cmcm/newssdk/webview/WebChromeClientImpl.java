/*
 * Reports each load progress change of the controller's view together with its current URL, and
 * marks the view loaded at 100 for the two channels that NewsWebViewClient skips.
 */
package com.cmcm.newssdk.webview;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class WebChromeClientImpl extends NewsWebController.BaseChromeClient
{


    WebChromeClientImpl(NewsWebController controller)
    {
        // BaseChromeClient is an inner class, so its constructor must be bound to the controller
        // instance.
        controller.super();
        owner = controller;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final void onProgressChanged(WebView view, int progress)
    {
        super.onProgressChanged(view, progress);
        TaskDispatcher.reportCount(owner.webView.getUrl(), progress);
        if (100 == progress && (NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023()))
        {
            owner.webView.setLoaded(true);
        }
    }

    final NewsWebController owner;
}
