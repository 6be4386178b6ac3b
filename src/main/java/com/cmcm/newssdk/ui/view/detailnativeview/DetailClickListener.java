/*
 * Handles clicks on the detail page's head image by opening the image gallery at index 0, using
 * the news item held by the static web view that all detail views share.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;

final class DetailClickListener implements View.OnClickListener { 
	final DetailNativeView detailView;
	
	DetailClickListener(DetailNativeView nativeView) {
		this.detailView= nativeView;
	}

	@Override
	public final void onClick(View v) {
		// Only the head image id reacts, and the item comes from DetailNativeView.webView, not
		// from detailView.
		if(NewsResources.id.head_image== v.getId()) {
			NewsOnePageDetailActivity.startGallery(NewsSdk.DEFAULT.getContext(), DetailNativeView.webView.getNewsItem(), 0, true);
		}
	}
}
