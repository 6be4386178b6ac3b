/*
 * LRU memory cache of bitmaps keyed by string that Volley's ImageLoader can use directly; its size
 * is counted in bytes, not entries.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap>implements ImageLoader.ImageCache
{
    public LruBitmapCache(int maxSize) {
    	super( maxSize );
    }
    
    @Override
    protected int sizeOf( String key, Bitmap value )
    {
    	// Row bytes times height gives the pixel buffer size; for example, a 100 by 50 ARGB_8888
    	// bitmap counts 400 * 50 = 20000 bytes.
    	return value.getRowBytes() * value.getHeight();
    }
    
    @Override
    public final Bitmap getBitmap( String url )
    {
	    return super.get( url );
    }

    @Override
	public void putBitmap( String url, Bitmap bitmap )
	{
      super.put( url, bitmap );
	}
}
