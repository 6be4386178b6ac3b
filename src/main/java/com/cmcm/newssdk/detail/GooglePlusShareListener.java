/*
 * Click listener that shares the owner's detail through the Google+ app package.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class GooglePlusShareListener implements View.OnClickListener {
   final NewsDetailFragment  owner;

    GooglePlusShareListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.shareDetail("com.google.android.apps.plus");
    }
}
