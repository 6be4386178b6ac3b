/*
 * Times and clears the header message for CmPullToFreshView, changing its state directly.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

    static final int MSG_SHOW_MESSAGE = 10;
    static final int MSG_CLEAR_MESSAGE = 11;
    final static int DURATION_SHOW_MESSAGE = 1500;

    final CmPullToFreshView view;

    RefreshHandler(final CmPullToFreshView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // Sent 1500 ms after showMessage. If the message is still up, content slides back over
            // 350 ms; otherwise only the text is hidden.
            case MSG_SHOW_MESSAGE:
                if (view.state == CmPullToFreshView.PullState.MESSAGE_SHOWN) {
                    view.animateTo(0, false, 350, 2);
                } else {

                    if (view.headerView != null) {
                        ((FreshTopView) view.headerView).showMessage("");
                    }
                }

                break;

            case MSG_CLEAR_MESSAGE:
                // Resets the header to idle and hides the message at once; this is sent when a
                // drag or cancelAnimation interrupts a shown message.
                view.setIndicatorState(":TOP", CmPullToFreshView.PullState.IDLE);

                if (view.headerView != null) {
                    ((FreshTopView) view.headerView).showMessage("");
                }

                view.state = CmPullToFreshView.PullState.IDLE;

                break;

            default:
                break;
        }
    }
}
