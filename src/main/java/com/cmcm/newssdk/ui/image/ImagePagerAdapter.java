/*
 * Supplies a ViewPager with one new ImagePageFragment per URL in the list and passes each the
 * shared tap listener. Pages are rebuilt from the URLs rather than restored, as the overrides
 * below ensure.
 */
package com.cmcm.newssdk.ui.image;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cmcm.newssdk.ui.image.ImagePageFragment.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载多张图的适配器，里面使用的fragment是新建的实例，没有缓存-因此注意内存控制
 */
public final class ImagePagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * The caller's list is stored as the same reference, so pages follow its current contents.
	 */
	private List<String> images;

	private ImageClickListener imageClickListener;

	public ImagePagerAdapter(FragmentActivity fragmentActivity, ArrayList<String> imageList, ImageClickListener imageClickListener) {
		super(fragmentActivity.getSupportFragmentManager());
		images = imageList;
		this.imageClickListener = imageClickListener;
	}
	
	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public final Parcelable saveState() {
		// Returning null keeps no page state when the pager saves its state, so pages are later
		// rebuilt from their URLs.
		return null;
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final Fragment getItem(int position) {
		//每次都新建一个实例
		ImagePageFragment fragment = ImagePageFragment.newInstance(images.get(position), position);
		fragment.setImageClickListener(imageClickListener);
		return fragment;
	}
}
