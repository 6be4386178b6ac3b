package com.cmcm.newssdk.detail;

final class RefreshRunnable implements Runnable {
    final NewsDetailFragment owner;

    RefreshRunnable(NewsDetailFragment owner) {
        this.owner = owner;
    }

    /**
     * Resets the news state first so that displayNews then sees the reinitialised state for
     * owner.news.
     */
    @Override
    public final void run() {
       owner.initNewsState();
       owner.displayNews(owner.news);
    }
}
