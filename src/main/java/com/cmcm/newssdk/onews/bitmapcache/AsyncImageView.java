/*
 * An image view that fetches its picture by URL through the shared ImageManager's Volley image
 * loader; the constructors only pass their arguments through to NetworkImageView.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class AsyncImageView extends NetworkImageView
{

	public AsyncImageView( Context context )
	{
		this( context, null );
	}

	public AsyncImageView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public AsyncImageView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	public final void loadImage( String url )
	{
        // NetworkImageView then requests, caches and shows the image; getImageLoader throws
        // IllegalStateException if the manager never built its loader.
        setImageUrl(url, ImageManager.getInstance().getImageLoader());
	}
}
