/*
 * Hides the list's load-more footer; NewsListView.revealFooter posts it with a 350 ms delay.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.view.View;

final class HideFooterTask implements Runnable {
    final NewsListView listView;

    HideFooterTask(final NewsListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.footerView.setVisibility(View.GONE);
    }
}
