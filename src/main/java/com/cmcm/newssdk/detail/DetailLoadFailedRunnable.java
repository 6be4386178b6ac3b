/*
 * Posted when the detail request reports failure. On the handler thread it shows the load-failed
 * message and then clears TaskDispatcher; here the clearing happens after the message, not before
 * posting.
 */
package com.cmcm.newssdk.detail;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.state.ResourceUtils;

final class DetailLoadFailedRunnable implements Runnable {
    final DetailLoadCallback callback;

    DetailLoadFailedRunnable(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.showNormalMessage(ResourceUtils.getFormattedString(callback.fragment.getActivity(), NewsResources.ResString.loadFailed));
        TaskDispatcher.clearAll();
    }
}
