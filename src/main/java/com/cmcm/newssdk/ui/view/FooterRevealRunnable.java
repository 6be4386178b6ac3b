package com.cmcm.newssdk.ui.view;

/**
 * Hides the load-more footer once a load-more result is handled.
 */
final class FooterRevealRunnable implements Runnable {
    final NewsPulltoRefreshListView listView;

    FooterRevealRunnable(NewsPulltoRefreshListView listViewParam) {
        listView = listViewParam;
    }

    @Override
    public final void run() {
        // Posted after LoadFailRunnable, so it runs once the result is handled.
        listView.newsList.revealFooter(false);
    }
}
