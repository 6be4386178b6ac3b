package com.cmcm.newssdk.detail;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class DelayedDownloadListener implements ImageLoader.ImageListener {
    final DelayedDownloadRunnable parent;

    DelayedDownloadListener(DelayedDownloadRunnable DelayedDownloadRunnable) {
        parent = DelayedDownloadRunnable;
    }

    public final void onErrorResponse(VolleyError a) {
        if (Logger.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("Image Load Error: ");
            sb.append(a.getMessage());
            Logger.noOpHook6();
        }
    }

    public final void onResponse(ImageLoader.ImageContainer arg0,
                                    boolean arg1) {
        if (arg0.getBitmap() != null) {
            try{
                new WebViewHelper.Base64ImageTask(parent.helper.webView, parent.imageId)
                        .execute(arg0.getBitmap());
                parent.helper.webView.loadUrl("javascript:removeDownloadEvent('" + parent.imageId + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
