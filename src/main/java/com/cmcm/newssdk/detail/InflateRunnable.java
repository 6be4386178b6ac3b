/*
 * Renders the bottom ad with an inflater from the fragment's activity, but only while an activity
 * exists and hasRelatedAd is false.
 */
package com.cmcm.newssdk.detail;

import android.view.LayoutInflater;

/**
 * 界面填充.
 */
final class InflateRunnable implements Runnable {
    final NewsDetailFragment fragment;

    InflateRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && !fragment.hasRelatedAd) {
            fragment.renderBottomAd(LayoutInflater.from(fragment.getActivity()));
        }
    }
}
