package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView;

/**
 * Completes the top pull, which shows the header and starts the refresh.
 */
final class PullTopRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;

    PullTopRunnable(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void run() {
        // Runs after startRefresh's delay, once the list is back at row 0.
        listView.pullToRefreshView.completeDirection(CmPullToFreshView.Direction.TOP);
    }
}
