/*
 * Click handler that opens the promotion through AppUtils with the owning detail view's context,
 * then reports a click of type 4 for that view's news item.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.View;

import com.cmcm.newssdk.onews.report.impression.ContentReporter;
import com.cmcm.newssdk.state.AppUtils;

final class ActionClickListener implements View.OnClickListener {
    final DetailNativeView view;

    ActionClickListener(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openPromotion(this.view.context);
        ContentReporter.reportClick(this.view.context, 4, this.view.newsItem);
    }
}
