/*
 * Frame callback that refreshes a news list by calling notifyDataSetChanged on the wrapped adapter
 * each time it triggers.
 */
package com.cmcm.newssdk.ui;

final class AdapterRefreshTask extends AnimationFrameCallback {
    final NewsListAdapter adapter;

    AdapterRefreshTask(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final void onTrigger() {
        adapter.notifyDataSetChanged();
    }
}
