package com.cmcm.newssdk.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator in step with the pager and moves page visibility from the old tab to the new
 * one.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsTabView tabView;

    TabPageChangeListener(NewsTabView tabViewParam) {
        tabView = tabViewParam;
    }
    
    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public final void onPageScrolled(int currentItem, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int currentTabIndex) {
        if (tabView.pageIndicator != null) {
            int len = tabView.pagerAdapter.getCount();
            tabView.pageIndicator.setPosition(currentTabIndex, len);
        }

        // Selecting the page that is already current does nothing, so visibility callbacks do not
        // run twice.
        if (tabView.currentPage != currentTabIndex) {
            NewsPulltoRefreshListView prevListView = tabView.pagerAdapter.getListView(tabView.currentPage);
            if (null != prevListView) {

                prevListView.onPageHidden();
            }

            final NewsPulltoRefreshListView currentListView = tabView.pagerAdapter
                    .getListView(currentTabIndex);
            if (null != currentListView) {
                currentListView.onPageVisible();
            }

            // Updated last so the previous page is looked up before it is replaced.
            tabView.currentPage = currentTabIndex;
        }
    }
}
