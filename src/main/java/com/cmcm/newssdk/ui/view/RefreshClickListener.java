package com.cmcm.newssdk.ui.view;

import android.view.View;

/**
 * Scrolls to the top, then refreshes at once with a delay of 0.
 */
final class RefreshClickListener implements View.OnClickListener {
    final NewsPulltoRefreshListView listView;

    RefreshClickListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void onClick(View v) {
        listView.newsList.setSelection(0);

        NewsPulltoRefreshListView.startRefresh(listView, 0L);

    }
}
