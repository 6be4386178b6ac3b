package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.marker.NewsMarker;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView;

/**
 * Top pull release. A refresh starts whether or not a report listener is set.
 */
final class PullRefreshListener implements CmPullToFreshView.OnPullListener {
    final NewsPulltoRefreshListView listView;

    PullRefreshListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    public final void onPullReleased(int direction) {
        if (direction == CmPullToFreshView.Direction.TOP) {
            // With a report listener this branch reads values and then starts the refresh.
            if (NewsSdk.DEFAULT.getReportListener() != null) {
                NewsSdk.DEFAULT.getReportListener();
                System.currentTimeMillis();
                ONewsScenario scenario = listView.scenario;
                NewsMarker marker = listView.newsMarker;
                NewsPulltoRefreshListView.pullRefresh(listView);

            } else {
                NewsPulltoRefreshListView.pullRefresh(listView);
            }

        }
    }
}
