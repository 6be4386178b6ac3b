/*
 * Volley network layer whose performRequest does not throw. On a VolleyError it returns the
 * error's network response; on any other exception it returns a response whose body is a single
 * zero byte.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;

final class SafeNetwork extends BasicNetwork {
    final ImageManager manager;
    
    SafeNetwork(ImageManager manager, HttpStack stack) {
        super(stack);
        this.manager = manager;
    }
    
    @Override
    public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // This initial value is what is returned when a non-Volley exception is caught.
        NetworkResponse response = new NetworkResponse(new byte[1]);
        try {
            response = super.performRequest(request);
        } catch (VolleyError error) {
            response = error.networkResponse;
        } catch (Exception error) {
        	error.printStackTrace();
        } finally {
        }
        return response;
    }
}
