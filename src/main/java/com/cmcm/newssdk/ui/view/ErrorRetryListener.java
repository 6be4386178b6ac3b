/*
 * Click handler for the detail error view's retry action. When Wi-Fi or mobile data is connected
 * it shows the content container again and hides the error content. Otherwise it shows loading,
 * and 500 ms later DelayedHideRunnable restores the error state and hides the content.
 */
package com.cmcm.newssdk.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cmcm.newssdk.onews.util.NetworkUtils;

final class ErrorRetryListener implements View.OnClickListener {
    final NewsDetailContainer owner;
    final Context context;
    
    ErrorRetryListener(NewsDetailContainer container, Context context) {
        this.owner = container;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isWifiOrMobileConnected(context)) {
            this.owner.contentContainer.setVisibility(View.VISIBLE);
            this.owner.errorView.setContentVisible(false);
        } else {
            this.owner.errorView.showLoading();
            new Handler().postDelayed(new DelayedHideRunnable(this.owner), 500);
        }
    }
}
