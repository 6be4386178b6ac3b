/*
 * Runnable that builds a LayoutInflater from the detail view's context and hands it to
 * DetailNativeView.inflateAd when the task runs.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.view.LayoutInflater;

import com.cmcm.newssdk.onews.data.Logger;

final class InflateLayoutTask implements Runnable {
    final DetailNativeView view;

    InflateLayoutTask(DetailNativeView detailNativeView) {
        this.view = detailNativeView;
    }

    @Override
    public final void run() {
        Logger.verbose();
        DetailNativeView.inflateAd(this.view, LayoutInflater.from(this.view.context));
    }
}
