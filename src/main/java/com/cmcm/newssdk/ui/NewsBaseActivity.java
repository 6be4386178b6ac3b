/*
 * Base activity for news screens that stays registered with the EventManager from onCreate to
 * onDestroy, hands each received Event to a NewsItemRunnable on the UI thread, and pauses and
 * resumes a Stopwatch with the activity. onCreate reads the ":from" extra into sourceType, keeping
 * 1 when it is absent, then posts two background tasks. The tip views and animator are not
 * assigned here, so showTip does nothing until all three are set.
 */
package com.cmcm.newssdk.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.EventListener;
import com.cmcm.newssdk.onews.event.EventManager;
import com.cmcm.newssdk.onews.util.BackgroundThread;
import com.cmcm.newssdk.state.Stopwatch;

public class NewsBaseActivity extends BaseFragmentActivity implements EventListener {

    protected Stopwatch visibilityTracker = new Stopwatch();

    protected volatile boolean active = false;

    protected RelativeLayout tipLayout;
    protected TextView tipText;

    protected int pendingCount = 0;

    protected int sourceType = 1;

    protected ObjectAnimator tipAnimator;


    protected void logReceivedMessage(Event e) {
        if (Logger.enabled)
            Logger.logDebug("    * RECV : "+e);
    }

    protected final void showTip(String message) {
        boolean hasTip = tipAnimator != null && tipLayout != null && tipText != null;
        if (hasTip) {

            // Canceling first makes a new tip restart the two-second animation from its beginning
            // instead of overlapping one already running.
            tipAnimator.cancel();
            tipLayout.setVisibility(View.VISIBLE);

            tipText.setText(message);
            tipAnimator.setDuration(2000);
            tipAnimator.start();
        }
    }

    @Override
    public final void onEvent(Event e) {
        runOnUiThread(new NewsItemRunnable(this, e));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.getInstance().addListener(this);

        Intent i = getIntent();
        if (i != null) {
            int type = i.getIntExtra(":from", 1);
            sourceType = type;
        }

        BackgroundThread.post(new BaseActivityRunnable(this));

        // The intent is passed as fetched and may be null.
        BackgroundThread.post(new TabInfocCheckTask(this, i));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the addListener call in onCreate.
        EventManager.getInstance().removeListener(this);
        super.onDestroy();
        active = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visibilityTracker.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibilityTracker.resume();
    }

}
