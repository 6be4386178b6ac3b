/*
 * Click listener whose only action is to close the detail activity it was built with, through
 * closeActivity.
 */
package com.cmcm.newssdk.ui;

import android.view.View;

final class RetryCallback implements View.OnClickListener {
    final NewsOnePageDetailActivity activity;

    RetryCallback(NewsOnePageDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {

        activity.closeActivity();
    }
}
