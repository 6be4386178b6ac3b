/*
 * A runnable tied to a list view whose run does nothing, so posting it has no effect.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

final class EmptyListTask implements Runnable {
    final NewsListView listView;

    EmptyListTask(final NewsListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
    }
}
