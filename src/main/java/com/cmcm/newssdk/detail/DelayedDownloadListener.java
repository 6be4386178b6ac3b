/*
 * Handles the image result for DelayedDownloadRunnable. A real bitmap is sent to a Base64ImageTask
 * for the runnable's imageId, and the page's removeDownloadEvent is then called for that id.
 * Errors are only logged when logging is on.
 */
package com.cmcm.newssdk.detail;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class DelayedDownloadListener implements ImageLoader.ImageListener {
    final DelayedDownloadRunnable parent;

    DelayedDownloadListener(DelayedDownloadRunnable runnable) {
        parent = runnable;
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
        // Volley's ImageLoader can call back with a null bitmap while the request is still in
        // flight, so only a real bitmap is used.
        if (response.getBitmap() != null) {
            try{
                new WebViewHelper.Base64ImageTask(parent.helper.webView, parent.imageId)
                        .execute(response.getBitmap());
                parent.helper.webView.loadUrl("javascript:removeDownloadEvent('" + parent.imageId + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
