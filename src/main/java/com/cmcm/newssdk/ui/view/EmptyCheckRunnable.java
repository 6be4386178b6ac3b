/*
 * Decides what the list view shows once loading settles. With no adapter items it stops the
 * progress indicator and the refresh, switches the content switcher to its second child, the empty
 * view, and picks the text and image for that view. With any items it shows the content instead.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.NetworkUtils;

final class EmptyCheckRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;

    EmptyCheckRunnable(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void run() {
        if (listView.adapter.getCount() == 0) { // if list is empty UI should show
            // Empty View
            listView.progressView.hide();
            listView.finishRefresh();
            listView.contentSwitcher.setDisplayedChild(1);
            // An active connection selects the empty-content message and image. No connection
            // selects the no-network pair.
            if (NetworkUtils.isActiveNetworkConnected(NewsSdk.INSTAMCE.getContext())) {
                listView.emptyText
                        .setText(NewsResources.ResString.emptyContentText);
                listView.emptyImage
                        .setImageResource(NewsResources.ResDrawable.emptyContentImage);
            } else {
                listView.emptyText
                        .setText(NewsResources.ResString.noNetworkText);
                listView.emptyImage
                        .setImageResource(NewsResources.ResDrawable.noNetworkImage);
            }

        } else {
            NewsPulltoRefreshListView.showContent(listView);
        }
    }
}
