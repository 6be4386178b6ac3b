/*
 * Click listener that makes the given detail activity refresh its content by calling
 * refreshContent(true).
 */
package com.cmcm.newssdk.ui;

import android.view.View;

final class CloseCallback implements View.OnClickListener {
    final NewsOnePageDetailActivity activity;

    CloseCallback(NewsOnePageDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshContent(true);
    }
}
