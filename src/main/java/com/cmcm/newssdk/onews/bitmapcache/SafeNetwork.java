package com.cmcm.newssdk.onews.bitmapcache;

import com.android.volley.k;
import com.android.volley.n;
import com.android.volley.v;

final class SafeNetwork extends com.android.volley.toolbox.a_2 {
    final ImageManager manager;
    
    SafeNetwork(ImageManager manager, com.android.volley.toolbox.g stack) {
        super(stack);
        this.manager = manager;
    }
    
    @Override
    public final k a(n<?> request) throws v {
        // Starts from a one-byte placeholder that is returned when a non-Volley exception is
        // caught.
        k response = new k(new byte[1]);
        try {
            response = super.a(request);
        } catch (v error) {
            // Uses the response carried by the Volley error, which may be null.
            response = error.a;
        } catch (Exception error) {
        	error.printStackTrace();
        } finally {
        }
        return response;
    }
}
