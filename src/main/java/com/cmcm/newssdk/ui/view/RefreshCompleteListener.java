/*
 * Called when the overlay stack becomes empty. Normally it tells the list that its page is visible
 * again, but a set skipNextStackEmpty flag suppresses that once and is then cleared.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.core.OverlayViewManager;

final class RefreshCompleteListener implements OverlayViewManager.OnStackEmptyListener {
    final NewsPulltoRefreshListView listView;

    RefreshCompleteListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    public final void onEmpty() {
        if (!listView.skipNextStackEmpty) {
            listView.onPageVisible();
        } else {
            listView.skipNextStackEmpty = false;
        }
    }
}
