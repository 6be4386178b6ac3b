/*
 * Click listener that asks the owner to share its detail via the Hike package.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class HikeShareListener implements View.OnClickListener {
   final NewsDetailFragment owner;

    HikeShareListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.shareDetail("com.bsb.hike");
    }
}
