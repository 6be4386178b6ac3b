/*
 * Fetches related news again when the list exists but is empty; a null list triggers nothing.
 */
package com.cmcm.newssdk.detail;

final class EmptyListCheckRunnable implements Runnable {
    final NewsDetailFragment fragment;

    EmptyListCheckRunnable(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // 相关新闻列表为空时重新获取
        if (fragment.relatedNewsItems != null && fragment.relatedNewsItems.size() <= 0) {
            fragment.fetchRelatedInfo();
        }
    }
}
