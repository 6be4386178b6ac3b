/*
 * Timeout task posted by WebDetailView.loadContent after the profile's Wi-Fi or mobile delay. If
 * the page's progress is below the profile's load value, it marks the web view inactive and
 * switched, removes it from the overlay and pushes a DetailNativeView for the same item. It then
 * reports the switch along with the delay. A null profile item throws inside the try, and the task
 * ends silently.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.onews.model.HexFormat;
import com.cmcm.newssdk.onews.feed.action.NewsActions;

// replaces the web page with the native detail view when it has not loaded far enough in time
final class SwitchToNativeViewTask implements Runnable {
    final WebDetailView view;

    SwitchToNativeViewTask(WebDetailView webDetailView) {
        this.view = webDetailView;
    }

    @Override
    public final void run() {
        try {
            // Without a "default" item in the user profile the page must have loaded 80 percent.
            if (this.view.progress < NewsSdk.INSTAMCE.getUserProfile().findItem("default").getLoad()) {
                // Setting switched stops DetailChromeClient and DetailWebViewClient from reporting
                // on the abandoned page.
                this.view.webActive = false;
                this.view.switched = true;
                // The top view is popped when others remain below it; if it is the only view, the
                // stack is cleared and the overlay detached.
                if (1 < OverlayViewManager.getInstance(this.view.context).getViewCount()) {
                    OverlayViewManager.getInstance(this.view.context).popView();
                } else {
                    OverlayViewManager.getInstance(this.view.context).clearViews();
                    OverlayViewManager.getInstance(this.view.context).detach();
                }
                // The item's action is changed before the native view is built from the same item.
                this.view.newsItem.setAction(HexFormat.formatHex(2));
                DetailNativeView nativeView = new DetailNativeView(this.view.context, this.view.newsItem, this.view.scenario, this.view.sourceType, this.view.extraTag, this.view.sourceKey);
                OverlayViewManager.getInstance(this.view.context).pushView(nativeView);
                // Types 55 and 56 both report with extraTag and the delay, while other types
                // report only the delay. For example, a 3000 ms delay is sent as the string
                // "3000".
                if (this.view.sourceType == 55) {
                    NewsActions.reportCardWithKeys(this.view.newsItem, this.view.scenario, this.view.extraTag, "" + this.view.delayMillis);
                } else if (this.view.sourceType == 56) {
                    NewsActions.reportCardWithKeys(this.view.newsItem, this.view.scenario, this.view.extraTag, "" + this.view.delayMillis);
                } else {
                    NewsActions.reportCardWithKey(this.view.newsItem, this.view.scenario, "" + this.view.delayMillis);
                }
            }
        } catch (Exception e) {
        }
    }
}
