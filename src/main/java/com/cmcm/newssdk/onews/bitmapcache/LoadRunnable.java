/*
 * A Runnable that ImageManager posts to its main-thread Handler, so that the Volley image request
 * for a URL starts on the main thread with the given listener.
 */
package com.cmcm.newssdk.onews.bitmapcache;

final class LoadRunnable implements Runnable {
    final ImageManager manager;
    final String url;
    final com.android.volley.toolbox.ImageLoader.ImageListener listener;
    
    LoadRunnable(ImageManager manager, String url, com.android.volley.toolbox.ImageLoader.ImageListener listener)
    {
        this.manager = manager;
        this.url = url;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.manager.getImageLoader().get(this.url, this.listener);
    }
}
