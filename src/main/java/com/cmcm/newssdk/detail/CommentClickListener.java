/*
 * Click listener for the detail page's comment control. It hides the soft keyboard for the
 * fragment's activity, then reports a click for the fragment's news item through ContentReporter
 * with the fixed code 4.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

import com.cmcm.newssdk.onews.report.impression.ContentReporter;
import com.cmcm.newssdk.state.AppUtils;

final class CommentClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    CommentClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        AppUtils.hideKeyboard(fragment.getActivity());
        ContentReporter.reportClick(fragment.getActivity(), 4,
                fragment.news);
    }
}
