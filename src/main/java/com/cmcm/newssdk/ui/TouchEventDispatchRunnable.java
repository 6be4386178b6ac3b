/*
 * Runnable that, when run, dispatches one stored MotionEvent to the given ViewGroup, so the event
 * can be delivered later, for example after being posted to a handler.
 */
package com.cmcm.newssdk.ui;

import android.view.MotionEvent;
import android.view.ViewGroup;

final class TouchEventDispatchRunnable implements Runnable {
    final MotionEvent event;
    final ViewGroup viewGroup;
    final ObservableScrollView scrollView;

    TouchEventDispatchRunnable(ObservableScrollView scrollview, ViewGroup viewgroup, MotionEvent thisEvent) {
        scrollView = scrollview;
        viewGroup = viewgroup;
        event = thisEvent;
    }

    @Override
    public final void run() {
        viewGroup.dispatchTouchEvent(event);
    }
}
