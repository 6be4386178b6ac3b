package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.v;

/**
 * Binds a loaded bitmap to one view; the progress bar may be null.
 */
final class ImageListener implements com.android.volley.toolbox.i.d {
    final ImageManager manager;    
	final ImageView imageView;
	final ProgressBar progressBar;
    
    ImageListener( ImageManager manager, ImageView imageView, ProgressBar progressBar) {
        this.manager = manager;
		this.imageView = imageView;
		this.progressBar = progressBar;
    }
    
    @Override
	public void a(com.android.volley.toolbox.i.c_2 response, boolean isImmediate) {
		Bitmap bitmap = response.b();
		// A null bitmap leaves the progress bar visible, waiting for a later response.
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			if (this.progressBar != null)
				this.progressBar.setVisibility(View.GONE);
		}
    }
    
    @Override
	public void a(v error) {
		// On error the view keeps whatever it already showed.
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.GONE);
    }
}
