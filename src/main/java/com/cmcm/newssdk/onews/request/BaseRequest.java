/*
 * Describes a report request as a URL, an HTTP method code and a parameter map, and keeps device
 * and SDK fields that every request shares. Subclasses supply the URL, the mapping from mode
 * number to method, and the body; the final getUrl, getDefaultMode and buildParams only forward to
 * them, and RequestBuilder calls those three before handing the result to RequestManager. The
 * common map is one static instance behind a lock, built on first use and partly refreshed on each
 * later call.
 */
package com.cmcm.newssdk.onews.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.network.NetworkType;
import com.cmcm.newssdk.onews.util.DeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest{
	
	/**
	 * Built once and then changed in place on every getCommonParams call, so callers copy it
	 * rather than keep or edit it.
	 */
	private static Map< String, Object > commonParams;
	private static final byte[] lock = new byte[0];
	/**
	 * getDefaultMode always passes this value, so only the TYPE_SECOND branch of modeOf is reached
	 * through it.
	 */
	private static final int defaultMode = ModeType.TYPE_SECOND;

    protected enum HttpMethod {
        GET (0),
        POST (1);

        private int code;
        HttpMethod( int mode ){
            this.code = mode;
        }
        /**
         * Integer passed to RequestManager as the method argument: GET is 0, POST is 1.
         */
        public final int getCode(){
            return this.code;
        }
    }

    protected static final class ModeType{

        public static final int TYPE_FIRST = 1;
        public static final int TYPE_SECOND = 2;

        private static final int[] VALUES = new int[]{ TYPE_FIRST, TYPE_SECOND };

        public static int[] getValues() {
            // Returns a copy so callers cannot alter the shared array.
            return VALUES.clone();
        }

        protected ModeType(){}
    }

    protected static Map< String, Object > getCommonParams( Context context ){

        // The lock covers both the one-time build and the per-call updates, so two threads never
        // write the shared map at once.
        synchronized( lock ){
            //noinspection ConstantConditions
            if ( commonParams == null ){
                Map< String, Object > commons = new HashMap< String, Object >();

                Context appContext = NewsSdk.INSTAMCE.getContext();
                commons.put( "v", "4" );
                commons.put( "pid", NewsSdk.INSTAMCE.getChannelId() );
                commons.put( "ch", NewsSdk.INSTAMCE.getCategoryId() );
                commons.put( "pf", "android" );
                commons.put( "lan", DeviceInfo.getLocale( context ) );

                commons.put( "aid", DeviceInfo.getAndroidId( context ) );
                commons.put( "brand", Build.BRAND );
                commons.put( "model", Build.MODEL );
                commons.put( "osv", Build.VERSION.RELEASE );
                NewsSdk.INSTAMCE.getHelper();
                commons.put( "appv", DeviceInfo.getAppVersionName( appContext ) );

                commons.put( "mcc", DeviceInfo.getSimMcc( context ) );
                commons.put( "mnc", DeviceInfo.getSimMnc( context ) );
                commons.put( "nmcc", DeviceInfo.getNetworkMcc( context ) );
                commons.put( "nmnc", DeviceInfo.getNetworkMnc( context ) );
                commonParams = commons;
            }
            if ( commonParams != null ){
                // Network type, declared language and uuid are rewritten on every call; uuid is
                // only replaced by a non-empty value, so an earlier uuid stays when the new one is
                // empty.
                commonParams.put( "net", NetworkType.getNetworkName( context ));
                commonParams.put( "declared_lan", NewsSdk.INSTAMCE.getLocale() );

                String temp = NewsSdk.INSTAMCE.getLegacyValue();
                if( !TextUtils.isEmpty( temp ) ){
                    commonParams.put( "uuid", temp );
                }
            }
            return commonParams;
        }

    }

    protected abstract HttpMethod modeOf( int m );

    protected final String getUrl(){
        return getBaseUrl();
    }

    protected final Map< String, Object > buildParams( Context context, Map< String, Object > params, Map< String, List< JsonReportable >> arrayParams ){
        return buildBody( context, params, arrayParams );
    }

    protected final HttpMethod getDefaultMode(){
        return modeOf( defaultMode );
    }

    protected abstract Map< String, Object > buildBody( Context context, Map< String, Object > params, Map< String, List< JsonReportable >> arrayParams );
    protected abstract String getBaseUrl();

}
