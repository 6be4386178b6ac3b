package com.cmcm.newssdk.onews.bitmapcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.p;
import com.cmcm.newssdk.onews.data.Logger;

import java.io.File;
import java.util.HashSet;

/**
 * Process-wide Volley image setup; setContext must be called before the first getInstance, since
 * the constructor builds the cache from appContext.
 */
public class ImageManager {

    private p                               		requestQueue;
    private static ImageManager             		instance = null;
    private Handler                         		mainHandler;
    private static Context                  		appContext;
    private static int                      		cacheSizeBytes = 0;
    private com.android.volley.toolbox.i    		imageLoader;
    private com.android.volley.toolbox.i.d  		responseListener;

    
    private ImageManager() {
        this.responseListener = new ResponseLogger(this);
        initCache(appContext);

    }
    
    /**
     * Double-checked creation; the instance field is not volatile.
     */
    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null)
                    instance = new ImageManager();
            }
        }
        return instance;
    }
    
    public static void setContext( Context context ) {
        ImageManager.appContext = context;
    }
    
    private synchronized void initVolley( Context context, com.android.volley.toolbox.i.b_2 cache )
    {
        // Names the external fallback folder after the package with a "_volley" suffix.
        if (!ImageCacheDir.initialized) {
            ImageCacheDir.init(context, context.getPackageName()+"_volley");
        }
        File cacheDir = null;
        String dir = ImageCacheDir.getIconCacheDir();
        if (!TextUtils.isEmpty(dir)) {
            cacheDir = new File(dir);
        }
        else {
            File baseDir = context.getCacheDir();
            if (baseDir == null) {
                cacheDir = null;
            }
            else {
                cacheDir = new File(baseDir.getAbsolutePath() + "/cm_image_cache/");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            // Returning leaves requestQueue and imageLoader null, so getImageLoader will throw
            // later.
            if (cacheDir == null) {
                return;
            }
        }

		// Agent string is package name plus versionCode, e.g. "com.example/42".
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		com.android.volley.toolbox.g stack = null;

		if (Build.VERSION.SDK_INT >= 9) {
			stack = new com.android.volley.toolbox.h();
		} else {
			stack = new com.android.volley.toolbox.e(AndroidHttpClient.newInstance(userAgent));
		}
        com.android.volley.toolbox.a_2 network = new SafeNetwork(this, stack);

		// Disk cache capped at 100 * 1024 * 1024 = 104857600 bytes.
		this.requestQueue = new p(new com.android.volley.toolbox.d(cacheDir, 100 * 1024 * 1024), network, (byte) 0);

		this.requestQueue.a();
		this.imageLoader = new com.android.volley.toolbox.i(this.requestQueue, cache);

    }
    
    /**
     * Volley's image loader must be called on the main thread, so calls from other threads are
     * reposted there.
     */
    private synchronized void loadOnMain( String url, final com.android.volley.toolbox.i.d listener )
    {
        if( url != null ) {
            boolean isMainLooper = Looper.myLooper() == Looper.getMainLooper();
            if ( isMainLooper ) {
                this.getImageLoader().a( url, listener );
            }
            else {
                if( this.mainHandler == null )
                    this.mainHandler = new Handler( Looper.getMainLooper() );
                
                mainHandler.post( new LoadRunnable( this, url, listener ) );
            }
        }
    }
    
    private synchronized void initCache( Context context )
    {
        // use 1/8th of the available memory for this cache
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        int max = am.getMemoryClass();      
        // For example, a 64 MB memory class gives 64 * 1048576 / 8 = 8388608 bytes.
        int max_bytes = ( 1024 * 1024 * max ) / 8; 
        // A previously set size is kept only if it fits the 1/8 limit.
        cacheSizeBytes = ( cacheSizeBytes != 0 && cacheSizeBytes <= max_bytes ) ? cacheSizeBytes : max_bytes;
		if( Logger.enabled ) {
			Logger.logVerbose( " * CACHE SIZE : " + cacheSizeBytes );
		}
        this.initVolley( context, new TrackingCache(cacheSizeBytes) );
    }
    
    private synchronized boolean isCached( String url )
    {
        boolean result = false;
        
        if ( !TextUtils.isEmpty(url) && this.getDiskCache() != null) {
            File entry = this.getDiskCache().b( url );
            // Checks only that the disk cache file exists; the bitmap can still be absent from
            // memory.
            result = entry.exists();
        }
        
        return result;
    }
    
    private synchronized com.android.volley.toolbox.d getDiskCache()
    {
        return ( com.android.volley.toolbox.d ) this.requestQueue.b();
    }
    
    public final synchronized Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = null;
        if( this.isCached( url ) ) {
            // memory cache key of an unscaled image
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
            // Must match the key the image loader builds for width 0, height 0 and the scale type,
            // or this lookup always misses.
            String key = new StringBuilder( url.length() + 12 ).append( "#W0#H0#S" ).append( scaleType.ordinal() )
                    .append( url ).toString();
            bitmap = this.imageLoader.a().a( key );
        }
        return bitmap;
    }
    
    public final synchronized void displayImage(ImageView imageView, String url, ProgressBar progressBar) {
        // Must not be null!
        if( url != null && imageView != null ) {
            this.getImageLoader().a( url, new ImageListener( this, imageView, progressBar) );
        }
    }

	public final synchronized com.android.volley.toolbox.i getImageLoader()
	{
		if( imageLoader == null )
			throw new IllegalStateException( "ImageLoader not initialized" );
	
		return imageLoader;
	}
    
    public final synchronized void preload( String url ) {

		this.loadOnMain( url, responseListener );
	}
    
    public final p getRequestQueue() {
        return requestQueue;
    }
        
        
    /**
     * A key put into skipKeys is dropped from caching once, and then removed from the set.
     */
    final class TrackingCache extends LruBitmapCache
    {
        HashSet<String>         skipKeys = new HashSet<String>();

		public TrackingCache(int maxSize) {
			super(maxSize);
		}

        /* (non-Javadoc)
         * @see LruBitmapCache#a(java.lang.String, android.graphics.Bitmap)
         */
        @Override
        public final void a( String url, Bitmap bitmap )
        {
            if( !skipKeys.remove( url ) ) {
            	super.a( url, bitmap );
            }
        }
    }
}
