/*
 * Click listener that calls shareDetail with "more" instead of an app package name.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class MoreShareListener implements View.OnClickListener {
    final NewsDetailFragment owner;

    MoreShareListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.shareDetail("more");
    }
}
