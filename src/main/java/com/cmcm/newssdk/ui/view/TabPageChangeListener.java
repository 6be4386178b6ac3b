/*
 * Keeps a tab view in step with its ViewPager. Scroll offsets go to an optional scroll listener.
 * Page selection moves the tab strip and switches the active list view, hiding the previous page's
 * list and showing the new one.
 */
package com.cmcm.newssdk.ui.view;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsTabView tabView;

    TabPageChangeListener(NewsTabView tabView) {
        this.tabView = tabView;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int currentItem, float positionOffset, int positionOffsetPixels) {
        if (tabView.scrollListener != null) {
            tabView.scrollListener.onPageScrolled(currentItem, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int currentTabIndex) {
        if (tabView.tabStrip != null) {
            tabView.tabStrip.setPosition(currentTabIndex, tabView.listAdapter.getCount());
        }

        // Selecting the current page again does nothing. Example: moving from tab 0 to tab 2 calls
        // onPageHidden on list 0 and onPageVisible on list 2, then stores 2.
        if (tabView.currentIndex != currentTabIndex) {
            NewsPulltoRefreshListView prevListView = tabView.listAdapter.getListView(tabView.currentIndex);
            if (null != prevListView) {

                prevListView.onPageHidden();
            }

            final NewsPulltoRefreshListView currentListView = tabView.listAdapter
                    .getListView(currentTabIndex);
            if (null != currentListView) {
                currentListView.onPageVisible();
            }

            tabView.currentIndex = currentTabIndex;
        }
    }
}
