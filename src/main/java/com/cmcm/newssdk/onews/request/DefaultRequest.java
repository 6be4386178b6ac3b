/*
 * Singleton request type that sends to the SDK's report URL with POST for both modes, building
 * each body from the shared common parameters plus the caller's values.
 */
package com.cmcm.newssdk.onews.request;

import android.content.Context;

import com.cmcm.newssdk.NewsSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class DefaultRequest extends BaseRequest{

	// 方式
    private static final HttpMethod FIRST_METHOD = HttpMethod.POST;
    private static final HttpMethod SECOND_METHOD = HttpMethod.POST;

    private DefaultRequest(){}

    public static DefaultRequest getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Maps the two ModeType values to methods; any other number throws IllegalArgumentException.
     */
    @Override
    protected final HttpMethod modeOf( int mode ){
        switch ( mode ){
            case ModeType.TYPE_FIRST:
                return FIRST_METHOD;
            case ModeType.TYPE_SECOND:
                return SECOND_METHOD;
            default:
                throw new IllegalArgumentException( "Unknow Mode!" );
        }
    }

    @Override
    protected final Map< String, Object > buildBody( Context context, Map< String, Object > params, Map< String, List< JsonReportable >> arrayParams ){
        Map< String, Object > body = new HashMap< String, Object >();
        body.putAll( getCommonParams( context ));
        if ( params != null ){
            body.putAll( params );
        }
        if ( arrayParams != null ){
            for ( Map.Entry< String, List< JsonReportable>> entry : arrayParams.entrySet() ){
                JSONArray child = new JSONArray();
                // Each list becomes a JSONArray of toJson results with null entries skipped; an
                // empty list gives an empty array.
                for ( JsonReportable data : entry.getValue() ){
                    if ( data != null ){
                        child.put( data.toJson() );
                    }
                }
                body.put( entry.getKey(), child );
            }
        }
        return body;
    }

    @Override
    protected final String getBaseUrl(){
        return NewsSdk.INSTAMCE.getReportUrl();
    }

    /**
     * The instance is created when Holder first loads, which class loading runs once.
     */
    private static final class Holder{
        private static final DefaultRequest INSTANCE = new DefaultRequest();
    }
}
