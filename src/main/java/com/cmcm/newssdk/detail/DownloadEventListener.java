package com.cmcm.newssdk.detail;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class DownloadEventListener implements ImageLoader.ImageListener {
    final WebViewHelper helper;
    final String imageId;

    DownloadEventListener(WebViewHelper webviewhelper, String a) {
        helper = webviewhelper;
        imageId = a;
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
                new WebViewHelper.Base64ImageTask(helper.webView, imageId).execute(arg0.getBitmap());
                helper.webView.loadUrl("javascript:removeDownloadEvent('" + imageId + "')");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
