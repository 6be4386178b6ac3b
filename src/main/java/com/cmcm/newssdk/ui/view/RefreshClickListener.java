package com.cmcm.newssdk.ui.view;

import android.view.View;

import com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView;

/**
 * Scrolls to the top, settles the top pull state, then refreshes at once with a delay of 0.
 */
final class RefreshClickListener implements View.OnClickListener {
    final NewsPulltoRefreshListView listView;

    RefreshClickListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void onClick(View v) {
        listView.newsList.setSelection(0);
        listView.pullToRefreshView.completeDirection(CmPullToFreshView.Direction.TOP);

        NewsPulltoRefreshListView.startRefresh(listView, 0L);

    }
}
