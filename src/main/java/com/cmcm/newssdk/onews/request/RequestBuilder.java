/*
 * Collects named scalar and array parameters, then sends them through a BaseRequest
 * (DefaultRequest unless another is given) via the RequestManager singleton. The request supplies
 * URL, method code and final body; the three send methods differ only in whether the show or click
 * count is updated after a response.
 */
package com.cmcm.newssdk.onews.request;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RequestBuilder{

	private static final DefaultRequest DEFAULT_REQUEST = DefaultRequest.getInstance();

	private Map< String, Object > params;
	private Map< String, List< JsonReportable>> arrayParams;
	private BaseRequest request;

	public RequestBuilder(){
		this( DEFAULT_REQUEST );
	}

	public RequestBuilder( BaseRequest request ){
        this.request = request;
		params = new HashMap< String, Object >();
		arrayParams = new HashMap< String, List< JsonReportable >>();
	}

	/**
	 * Entries with a null or empty name are dropped silently; a repeated name replaces the earlier
	 * value.
	 */
	public final RequestBuilder addParam( String name, Object value ){
        if ( !TextUtils.isEmpty( name )){
            params.put( name, value );
        }
		return this;
	}

    /**
     * Repeated calls with one name append to the same list, e.g. adding two items and then one
     * more yields a JSON array of three.
     */
    public final RequestBuilder addArrayParam( String name, JsonReportable... params ){
        if ( !TextUtils.isEmpty( name )){
            if( !arrayParams.containsKey( name )){
                arrayParams.put( name, new ArrayList< JsonReportable >() );
            }
            arrayParams.get( name ).addAll( Arrays.asList( params ));
        }
        return this;
    }

	/**
	 * The collected maps are not cleared, so calling send again posts the same parameters once
	 * more.
	 */
	public final void send( Context context ){
		RequestManager.getInstance( context )
				.request( request.getUrl(),
						request.getDefaultMode().getCode(),
						request.buildParams( context, params, arrayParams ));

	}

    public final void sendAndCountShow( Context context, ONewsScenario scenario, List< String > ids ){
        RequestManager.getInstance( context )
                .requestAndCountShow(request.getUrl(),
                        request.getDefaultMode().getCode(),
                        request.buildParams( context, params, arrayParams ),
                        scenario, ids );
    }

    public final void sendAndCountClick( Context context, ONewsScenario scenario, List< String > ids ){
        RequestManager.getInstance( context )
                .requestAndCountClick( request.getUrl(),
                        request.getDefaultMode().getCode(),
                        request.buildParams( context, params, arrayParams ),
                        scenario, ids);
    }

}
