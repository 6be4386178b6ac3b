/*
 * Posted to the fragment's handler when processing a detail result throws; on the handler thread
 * it shows the load-failed string as a normal message.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.state.ResourceUtils;

final class DetailLoadErrorRunnable implements Runnable {
    final DetailLoadCallback callback;

    DetailLoadErrorRunnable(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.showNormalMessage(ResourceUtils.getFormattedString(callback.fragment.getActivity(), NewsResources.ResString.loadFailed));
    }
}
