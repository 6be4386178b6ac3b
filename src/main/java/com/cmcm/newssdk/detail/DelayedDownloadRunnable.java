/*
 * Posted with a delay by WebViewHelper.scheduleDownloadImage. When run, it requests the image only
 * if Volley's request cache already holds an entry for the URL, and reports the result to a
 * DelayedDownloadListener.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.onews.bitmapcache.ImageManager;

final class DelayedDownloadRunnable implements Runnable {
    final String imageUrl;
    final WebViewHelper helper;
    final String imageId;

    DelayedDownloadRunnable(WebViewHelper s, String a, String b) {
        helper = s;
        imageUrl = a;
        imageId = b;
    }

    public final void run() {
        if(ImageManager.getInstance()
                .getRequestQueue().getCache().get(imageUrl) == null){
            return;
        }
        helper.imageLoader.get(imageUrl, new DelayedDownloadListener(this));
    }
}
