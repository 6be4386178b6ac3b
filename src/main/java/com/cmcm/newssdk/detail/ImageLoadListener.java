package com.cmcm.newssdk.detail;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class ImageLoadListener implements ImageLoader.ImageListener {
    final WebViewHelper helper;
    final String imageId;
    final String imageUrl;

    ImageLoadListener(WebViewHelper webviewhelper, String a, String b) {
        helper = webviewhelper;
        imageId = a;
        imageUrl = b;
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
            new WebViewHelper.Base64ImageTask(helper.webView, imageId).execute(arg0.getBitmap());
            helper.pendingImages.remove(imageUrl);
        }
    }
}
