/*
 * Forwards a view click to the owning ImagePageFragment, which saves its displayed bitmap to
 * storage.
 */
package com.cmcm.newssdk.ui.image;

import android.view.View;

/**
 * 点击后保存图片
 */
final class ImageClickForwarder implements View.OnClickListener {
	final ImagePageFragment fragment;

	ImageClickForwarder(ImagePageFragment imagePageFragment) {
		fragment = imagePageFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.saveImage();
	}
}
