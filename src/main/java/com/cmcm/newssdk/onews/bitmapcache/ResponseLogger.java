/*
 * Volley image listener used by ImageManager.preload that only writes verbose log lines for a
 * success or an error, and only when Logger is enabled.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

final class ResponseLogger implements ImageLoader.ImageListener {
    final ImageManager manager;
    
    ResponseLogger(ImageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (Logger.enabled) {
			// The %4dms field always receives a literal 0, so the line reads "ON RESPONSE(    0ms
			// ) : " followed by the URL.
			Logger.logVerbose(String.format("ON RESPONSE( %4dms ) : %s", (int) 0, response.getRequestUrl()));
		}
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
		if (Logger.enabled) {
			Logger.logVerbose(String.format("ON ERROR   ( %4dms ) : %s", (int) 0, error.getMessage()));
		}
    }
}
