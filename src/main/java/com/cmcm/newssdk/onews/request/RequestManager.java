/*
 * Owns the one Volley queue for report requests and turns a URL, method code and parameter map
 * into a StringRequest added to that queue. The three request methods differ only in the listener
 * attached: a no-op one, a show-count one or a click-count one.
 */
package com.cmcm.newssdk.onews.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.net.request.StringRequest;

import java.util.List;
import java.util.Map;

public class RequestManager{
	
	private RequestQueue queue;
	private static RequestManager instance;
	
	private RequestManager( Context context ){
		// The application context is used so the queue does not hold on to a shorter-lived context
		// passed in.
		queue = Volley.newRequestQueue( context.getApplicationContext() );
	}
	
	/**
	 * The context of the first call creates the queue; contexts passed later are ignored.
	 */
	public static synchronized RequestManager getInstance( Context context ){
		if ( instance == null ){
			synchronized ( RequestManager.class ){
				if ( instance == null ){
					instance = new RequestManager( context );
				}
			}
		}
		return instance;
	}

	public final void request( String url, int method, Map< String, Object > params ){

	    // Requests with an empty URL or a null or empty parameter map are dropped with no log or
	    // error; bodies built by DefaultRequest always hold the common keys, so they pass the size
	    // check.
	    if ( !TextUtils.isEmpty( url ) && params != null && params.size() > 0 ){
	        if ( Logger.enabled ){
	            Logger.logMessage( url );
	        }
            StringRequest request = new StringRequest.StringRequestBuilder()
                    .setUrl( url )
                    .setMethod( method )
                    .setParams( params )
                    .setListener( new NoOpListener( this ) )
                    .build();
            queue.add( request );
        }

	}

    public final void requestAndCountShow( String url, int method, Map< String, Object > params, ONewsScenario scenario, List< String > ids ){
        // Same checks as request but without URL logging; scenario and ids ride in the listener
        // for the update after the response.
        if ( !TextUtils.isEmpty( url ) && params != null && params.size() > 0 ){
            StringRequest request = new StringRequest.StringRequestBuilder()
                    .setUrl( url )
                    .setMethod( method )
                    .setParams( params )
                    .setListener( new ShowCountListener( this, scenario, ids ))
                    .build();
            queue.add( request );
        }
    }

    public final void requestAndCountClick( String url, int method, Map< String, Object > params, ONewsScenario scenario, List< String > ids ){
        if ( !TextUtils.isEmpty( url ) && params != null && params.size() > 0 ){
            StringRequest request = new StringRequest.StringRequestBuilder()
                    .setUrl( url )
                    .setMethod( method )
                    .setParams( params )
                    .setListener( new ClickCountListener( this, scenario, ids ))
                    .build();
            queue.add( request );
        }
    }

}
