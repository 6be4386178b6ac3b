/*
 * Click listener that calls the fragment's shareDetail with one fixed app package name on every
 * click.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

/**
 * The type Facebook share click listener.
 */
final class FacebookShareClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    FacebookShareClickListener(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareDetail("com.facebook.katana");
    }
}
