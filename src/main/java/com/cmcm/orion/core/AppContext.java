/*
 * Holds the application context and publisher id statically. init rejects a null or empty id
 * before storing anything, then stores both values, clears the session key and posts InitTask,
 * which reads these fields, to the I/O runner.
 */
package com.cmcm.orion.core;

import android.content.Context;

import com.cmcm.orion.utils.IoThreadRunner;

import java.util.Hashtable;
import java.util.Map;

public abstract class AppContext
{
	static Context context;
	static String publisherId;
	
	private static String sessionKey;
	private static Map<String, String> cache = new Hashtable<String, String>();
	
	public static Context getContext(){
		return context;
	}
	
	public static void init(final Context context, final String publisherId){
		if(publisherId == null || publisherId.equals(""))
			throw new IllegalArgumentException("PublisherID cannot be null or empty");
		
		AppContext.context = context;
		AppContext.publisherId = publisherId;
		sessionKey = "";
		IoThreadRunner.post(new InitTask());
	}
	
	/**
	 * 
	 * @return Publisher Id specified during initialization
	 */
	public static String getPublisherId(){
		return AppContext.publisherId;
	}	
}
