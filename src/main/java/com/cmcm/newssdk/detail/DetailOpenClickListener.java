/*
 * Click listener for a detail fragment's views. Only a click on the cover_image view opens the
 * gallery, starting at index 0 with the news item held by the owner's web view.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;

final class DetailOpenClickListener implements View.OnClickListener {
    final  NewsDetailFragment owner;
    DetailOpenClickListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (NewsResources.ResId.cover_image == id) {
            NewsOnePageDetailActivity.startGallery(NewsSdk.DEFAULT.getContext(), this.owner.mWebView.getNewsItem(), 0, true);
        }
    }
}
