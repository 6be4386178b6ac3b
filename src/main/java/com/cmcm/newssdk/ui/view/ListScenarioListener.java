/*
 * Implements NewsMarker and only holds a reference to its list view; it declares no methods of its
 * own.
 */
package com.cmcm.newssdk.ui.view;

import com.cmcm.newssdk.marker.NewsMarker;

final class ListScenarioListener implements NewsMarker {
    final NewsPulltoRefreshListView listView;

    ListScenarioListener(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }
}
