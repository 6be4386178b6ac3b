/*
 * Response listener for plain reports; it ignores the response, so nothing follows a successful
 * send.
 */
package com.cmcm.newssdk.onews.request;

import com.android.volley.Response;

final class NoOpListener implements Response.Listener{

    final RequestManager manager;

    NoOpListener( RequestManager manager ){
        this.manager = manager;
    }

    @Override
    public final void onResponse(Object o) {

    }
}
