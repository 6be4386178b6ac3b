/*
 * Click handler for the list's error view that asks the list view to load again through retryLoad.
 */
package com.cmcm.newssdk.ui.view;

import android.view.View;

final class ListErrorClickListener implements View.OnClickListener {
    final NewsPulltoRefreshListView listView;

    ListErrorClickListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
    
    @Override
    public final void onClick(View v) {
        NewsPulltoRefreshListView.retryLoad(listView);
    }
}
