/*
 * Runs after the offline retry delay: it shows the error state in the error view and hides the
 * detail content container.
 */
package com.cmcm.newssdk.ui.view;

import android.view.View;

final class DelayedHideRunnable implements Runnable {
    final NewsDetailContainer owner;

    DelayedHideRunnable(NewsDetailContainer container) {
        this.owner = container;
    }

    @Override
    public final void run() {
        this.owner.errorView.showError();
        this.owner.contentContainer.setVisibility(View.GONE);
    }

}
