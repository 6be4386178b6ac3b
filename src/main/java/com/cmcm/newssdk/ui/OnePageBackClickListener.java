/*
 * Click listener that closes the one-page detail activity through its closeActivity method.
 */
package com.cmcm.newssdk.ui;

import android.view.View;

final class OnePageBackClickListener implements View.OnClickListener {
    final NewsOnePageDetailActivity activity;

    OnePageBackClickListener(NewsOnePageDetailActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        activity.closeActivity();
    }
}
