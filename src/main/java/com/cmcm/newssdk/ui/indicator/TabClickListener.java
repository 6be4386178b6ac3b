/*
 * Handles a tap on one tab. It moves the pager to the index stored by addTab, and when the adapter
 * is a NewsListViewAdapter it tells that page's list view it is visible. It holds the strip and
 * index given at creation.
 */
package com.cmcm.newssdk.ui.indicator;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.view.NewsPulltoRefreshListView;

/**
 * Tab点击事件
 */
final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
		this.tabStrip = tabStrip;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// This switches the page before the adapter check, so the onPageSelected restyling runs
		// through the pager listener as usual.
		tabStrip.viewPager.setCurrentItem(position);
		if (tabStrip.viewPager != null) {
			PagerAdapter adapter = tabStrip.viewPager.getAdapter();
			if (adapter != null && adapter instanceof NewsListViewAdapter) {
				NewsPulltoRefreshListView page = ((NewsListViewAdapter) adapter).getListView(position);
				if (page != null) {
					page.onPageVisible();
				}
			}
		}
	}
}
