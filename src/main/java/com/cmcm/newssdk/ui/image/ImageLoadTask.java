/*
 * Runnable that loads the fragment's imageUrl into its imageView through the shared ImageManager,
 * passing its progressBar to the load call.
 */
package com.cmcm.newssdk.ui.image;

import com.cmcm.newssdk.onews.bitmapcache.ImageManager;

/**
 * 加载图片
 * 
 */
final class ImageLoadTask implements Runnable {
	final ImagePageFragment fragment;

	ImageLoadTask(ImagePageFragment imagePageFragment) {
		fragment = imagePageFragment;
	}

	@Override
	public final void run() {
		ImageManager.getInstance().displayImage(fragment.imageView, fragment.imageUrl, fragment.progressBar);
	}
}
