/*
 * A singleton that builds and owns the Volley image stack: an LRU memory cache sized from the
 * device memory class, a disk cache, a network layer and a request queue that feeds one
 * ImageLoader. The disk cache lives in the icon cache directory or, failing that, in the app cache
 * folder. setContext must run before the first getInstance, because the constructor reads the
 * stored context to size the cache and set up Volley. displayImage, preload and AsyncImageView all
 * go through getImageLoader. getCachedBitmap checks the disk cache and then the memory cache for
 * an unscaled copy.
 */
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.cmcm.newssdk.onews.data.Logger;

import java.io.File;
import java.util.HashSet;

public class ImageManager {

    private RequestQueue                    		requestQueue;
    private static ImageManager             		instance = null;
    private Handler                         		mainHandler;
    private static Context                  		appContext;
    /**
     * Zero means no preset size; initCache keeps a nonzero value only if it does not exceed one
     * eighth of the memory class, otherwise it uses that eighth.
     */
    private static int                      		cacheSizeBytes = 0;
    private ImageLoader                     		imageLoader;
    private ImageLoader.ImageListener       		responseListener;
    /**
     * Also handed to the ImageLoader as its ImageCache, so bitmaps Volley decodes are stored here.
     */
    private TrackingCache                   		memCache;

    
    /**
     * The logging listener is set first so that preload has it; initCache then builds the caches,
     * the queue and the loader.
     */
    private ImageManager() {
        this.responseListener = new ResponseLogger(this);
        initCache(appContext);

    }
    
    /**
     * Creates the manager on first use under a class lock; later calls return the same instance.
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
    
    /**
     * If no usable cache directory is found, this returns before the queue is created, so
     * imageLoader stays null and getImageLoader throws.
     */
    private synchronized void initVolley( Context context, ImageLoader.ImageCache cache )
    {
        if (!ImageCacheDir.initialized) {
            // The folder name passed here is used under the external storage root when the app's
            // external files directory is unavailable.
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
            if (cacheDir == null) {
                return;
            }
        }

		// The user agent matters only for the HttpClient stack on old platforms; it becomes the
		// package name, a slash and the version code, with "volley/0" kept if the package lookup
		// fails.
		String userAgent = "volley/0";
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		HttpStack stack = null;

		// API level 9 and later use HttpURLConnection through HurlStack; earlier levels use Apache
		// HttpClient.
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		} else {
			stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
		}
        BasicNetwork network = new SafeNetwork(this, stack);

		// The disk cache is capped at 100 * 1024 * 1024 bytes; start launches Volley's dispatcher
		// threads, and the loader must be built on this same queue.
		this.requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, 100 * 1024 * 1024), network);

		this.requestQueue.start();
		this.imageLoader = new ImageLoader(this.requestQueue, cache);

    }
    
    /**
     * Volley's ImageLoader.get has to run on the main thread, so calls from other threads are
     * posted through a lazily created main-looper Handler and LoadRunnable; a null URL is ignored.
     */
    private synchronized void loadOnMain( String url, final ImageLoader.ImageListener listener )
    {
        if( url != null ) {
            boolean isMainLooper = Looper.myLooper() == Looper.getMainLooper();
            if ( isMainLooper ) {
                this.getImageLoader().get( url, listener );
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
        // Example: a memory class of 64 gives 64 * 1048576 / 8 = 8388608 bytes;
        // LruBitmapCache.sizeOf counts bytes, so the limit is in bytes as well.
        int max = am.getMemoryClass();      
        int max_bytes = ( 1024 * 1024 * max ) / 8; 
        cacheSizeBytes = ( cacheSizeBytes != 0 && cacheSizeBytes <= max_bytes ) ? cacheSizeBytes : max_bytes;
		if( Logger.enabled ) {
			Logger.logVerbose( " * CACHE SIZE : " + cacheSizeBytes );
		}
        this.memCache = new TrackingCache(cacheSizeBytes);
        this.initVolley( context, memCache );
    }
    
    /**
     * Checks only whether the disk cache holds a file for the URL, not whether it is fresh; an
     * empty URL gives false.
     */
    private synchronized boolean isCached( String url )
    {
        boolean result = false;
        
        if ( !TextUtils.isEmpty(url) && this.getDiskCache() != null) {
            File entry = this.getDiskCache().getFileForKey( url );
            result = entry.exists();
        }
        
        return result;
    }
    
    private synchronized DiskBasedCache getDiskCache()
    {
        return ( DiskBasedCache ) this.requestQueue.getCache();
    }
    
    /**
     * Returns a bitmap only when the URL is on disk and the unscaled memory entry is still held;
     * it never starts a request, so a miss returns null.
     */
    public final synchronized Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = null;
        if( this.isCached( url ) ) {
            // memory cache key of an unscaled image
            ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
            // Matches the key Volley's ImageLoader builds for width 0, height 0 and CENTER_INSIDE,
            // that is "#W0#H0#S", the ordinal, then the URL; bitmaps requested at other sizes or
            // scale types are not found here.
            String key = new StringBuilder( url.length() + 12 ).append( "#W0#H0#S" ).append( scaleType.ordinal() )
                    .append( url ).toString();
            bitmap = this.memCache.getBitmap( key );
        }
        return bitmap;
    }
    
    /**
     * Requests at the loader's default size and scale; the listener sets the bitmap and hides the
     * progress bar. A null URL or view makes the call do nothing.
     */
    public final synchronized void displayImage(ImageView imageView, String url, ProgressBar progressBar) {
        // Must not be null!
        if( url != null && imageView != null ) {
            this.getImageLoader().get( url, new ImageListener( this, imageView, progressBar) );
        }
    }

	public final synchronized ImageLoader getImageLoader()
	{
		if( imageLoader == null )
			throw new IllegalStateException( "ImageLoader not initialized" );
	
		return imageLoader;
	}
    
    /**
     * Warms the disk and memory caches for a URL from any thread; the outcome is only logged.
     */
    public final synchronized void preload( String url ) {

		this.loadOnMain( url, responseListener );
	}
    
    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }
        
        
    /**
     * Memory cache that drops one put for any key listed in skipKeys.
     */
    final class TrackingCache extends LruBitmapCache
    {
        HashSet<String>         skipKeys = new HashSet<String>();

		public TrackingCache(int maxSize) {
			super(maxSize);
		}

        /* (non-Javadoc)
         * @see LruBitmapCache#putBitmap(java.lang.String, android.graphics.Bitmap)
         */
        @Override
        public final void putBitmap( String url, Bitmap bitmap )
        {
            // remove returns true only if the key was listed, so a listed key is skipped once and
            // cleared; for example, with "a" listed, the first put of "a" is dropped and the
            // second is stored.
            if( !skipKeys.remove( url ) ) {
            	super.putBitmap( url, bitmap );
            }
        }
    }
}
