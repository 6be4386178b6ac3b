/*
 * Handles the result of WebViewHelper.downloadImageIfCached. A real bitmap is Base64-encoded into
 * the page element named by imageId, and removeDownloadEvent is called for that id. Unlike
 * ImageLoadListener it touches no pendingImages entry, and errors are only logged when logging is
 * on.
 */
package com.cmcm.newssdk.detail;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class DownloadEventListener implements ImageLoader.ImageListener {
    final WebViewHelper helper;
    final String imageId;

    DownloadEventListener(WebViewHelper webviewhelper, String id) {
        helper = webviewhelper;
        imageId = id;
    }

    public final void onErrorResponse(VolleyError error) {
        if (Logger.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("Image Load Error: ");
            sb.append(error.getMessage());
            Logger.noOpHook6();
        }
    }

    public final void onResponse(ImageLoader.ImageContainer response,
                                    boolean isImmediate) {
        // Ignores the null-bitmap callback that Volley's ImageLoader can make before the image is
        // available.
        if (response.getBitmap() != null) {
            try{
                new WebViewHelper.Base64ImageTask(helper.webView, imageId).execute(response.getBitmap());
                helper.webView.loadUrl("javascript:removeDownloadEvent('" + imageId + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
