/*
 * Posted with a delay by WebViewHelper.scheduleImageLoad. When run, it starts the image request
 * and records the returned container under the URL in pendingImages, so the request can be
 * cancelled.
 */
package com.cmcm.newssdk.detail;

import com.android.volley.toolbox.ImageLoader;

final class DelayedImageLoad implements Runnable {
    final String imageUrl;
    final WebViewHelper helper;
    final String imageId;

    DelayedImageLoad(WebViewHelper s, String a, String b) {
        helper = s;
        imageUrl = a;
        imageId = b;
    }

    public final void run() {
        ImageLoader.ImageContainer container = helper.imageLoader.get(imageUrl, new DelayedImageListener(this));
        helper.pendingImages.put(imageUrl, container);
    }
}
