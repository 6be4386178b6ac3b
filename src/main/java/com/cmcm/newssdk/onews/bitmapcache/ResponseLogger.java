package com.cmcm.newssdk.onews.bitmapcache;

import com.android.volley.v;
import com.cmcm.newssdk.onews.data.Logger;

/**
 * Listener for preload that only logs; the duration is always printed as 0.
 */
final class ResponseLogger implements com.android.volley.toolbox.i.d {
    final ImageManager manager;
    
    ResponseLogger(ImageManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void a(com.android.volley.toolbox.i.c_2 response, boolean isImmediate) {
		if (Logger.enabled) {
			// %4d pads the number to four places, so 0 shows as "   0ms".
			Logger.logVerbose(String.format("ON RESPONSE( %4dms ) : %s", (int) 0, response.c()));
		}
    }
    
    @Override
    public void a(v error) {
		if (Logger.enabled) {
			Logger.logVerbose(String.format("ON ERROR   ( %4dms ) : %s", (int) 0, error.a()));
		}
    }
}
