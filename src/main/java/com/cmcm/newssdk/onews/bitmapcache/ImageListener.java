/*
 * Volley image callback that puts a delivered bitmap into one ImageView and hides an optional
 * progress bar once loading ends.
 */
package com.cmcm.newssdk.onews.bitmapcache;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageListener implements ImageLoader.ImageListener {
    final ImageManager manager;    
	final ImageView imageView;
	final ProgressBar progressBar;
    
    ImageListener( ImageManager manager, ImageView imageView, ProgressBar progressBar) {
        this.manager = manager;
		this.imageView = imageView;
		this.progressBar = progressBar;
    }
    
    @Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		Bitmap bitmap = response.getBitmap();
		// Volley can call onResponse immediately with a null bitmap while the request is still
		// running; skipping that call keeps the current image and spinner until the real result
		// arrives.
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
			if (this.progressBar != null)
				this.progressBar.setVisibility(View.GONE);
		}
    }
    
    @Override
	public void onErrorResponse(VolleyError error) {
		// On failure the view keeps whatever it already showed; only the spinner is hidden.
		if (this.progressBar != null)
			this.progressBar.setVisibility(View.GONE);
    }
}
