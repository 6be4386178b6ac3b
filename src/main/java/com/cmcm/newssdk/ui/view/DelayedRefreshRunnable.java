/*
 * Deferred task that starts a refresh on the given list view, passing a delay value of 1000 ms.
 */
package com.cmcm.newssdk.ui.view;

final class DelayedRefreshRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;

    DelayedRefreshRunnable(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void run() {
        NewsPulltoRefreshListView.startRefresh(listView, 1000L);
    }
}
