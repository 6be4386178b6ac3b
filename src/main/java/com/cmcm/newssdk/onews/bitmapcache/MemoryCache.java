/*
 * Static map from key to soft reference, so the garbage collector can reclaim the bitmaps when
 * memory runs low.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class MemoryCache
{
	private final static HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();
	
	static Bitmap get2( String key )
	{
		// A cleared reference also yields null, the same as an absent key; its entry stays in the
		// map until the key is put again.
		if( !entries.containsKey( key ) )
			return null;
		
		SoftReference<Bitmap> ref = entries.get( key );
		return ref.get();
	}

	static void put( String key, Bitmap bitmap )
	{
		entries.put( key, new SoftReference<Bitmap>( bitmap ) );
	}
	
}
