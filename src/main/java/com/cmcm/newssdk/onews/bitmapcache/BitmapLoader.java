/*
 * Loads a bitmap by URL for a callback. When the process-wide soft-reference MemoryCache holds the
 * URL, it answers at once. Otherwise it decodes the image on a new thread through LoadTask, which
 * fills that cache and then calls back. getInstance creates one instance lazily and returns it on
 * later calls.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.data.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapLoader {

	/**
	 * Created by the first getInstance call and shared after that.
	 */
	private static BitmapLoader		instance;
	
	/**
	 * Static so that every instance and every LoadTask share one cache; LoadTask writes into it
	 * directly.
	 */
	static final MemoryCache		memoryCache;
	private final static int        cacheLimit;
	private final Map<ImageView, String> viewKeys;
	private Callback pendingCallback;
	private final ExecutorService	executor;
	
	static {
		memoryCache = new MemoryCache();
		cacheLimit =  NewsResources.ResDrawable.defaultImage;
	}
	
	public BitmapLoader()
	{
		pendingCallback = null;
		executor = Executors.newCachedThreadPool();
		viewKeys = Collections.synchronizedMap( new WeakHashMap<ImageView,String>() );
	}
	
	public static BitmapLoader getInstance() {
		if (instance == null) instance = new BitmapLoader();
		return instance;
	}
	
	public static interface Callback {
		public abstract void onBitmapLoaded( Bitmap bitmap );
	}

    /**
     * On a hit the callback runs on the caller's thread; on a miss it runs later on the worker
     * thread, with null if decoding failed. A null callback is allowed and only warms the cache.
     */
    public final void load(String url, Callback callback) {
		pendingCallback = callback;
		Bitmap bitmap = MemoryCache.get2( url );		

		if( bitmap != null ) {
			Logger.noOpHook10();
			if( pendingCallback != null ) {
				Logger.noOpHook10();
			    pendingCallback.onBitmapLoaded( bitmap );
			}
		}
		else {
			Logger.noOpHook10();
			// The task receives the callback argument, not the pendingCallback field, so a later
			// load call that overwrites the field does not redirect this result.
			new Thread(new LoadTask( this, url, callback )).start();
		}
	}

}
