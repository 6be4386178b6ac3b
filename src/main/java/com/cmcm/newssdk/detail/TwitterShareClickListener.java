/*
 * Click listener that calls the fragment's shareDetail with one fixed app package name on every
 * click.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

/**
 * The type Twitter share click listener.
 */
final class TwitterShareClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    TwitterShareClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareDetail("com.twitter.android");
    }
}
