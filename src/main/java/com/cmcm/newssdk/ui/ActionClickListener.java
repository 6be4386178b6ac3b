/*
 * Handles a tap by sharing the current news item's URL as plain text through the system chooser,
 * with a localized subject string. It works on the passed-in NewsOnePageDetailActivity: it sets
 * its display mode to 1, uses a static flag on that class to let a share start only while the flag
 * is false, and calls reportView on every tap.
 */
package com.cmcm.newssdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.trandsstudio.browser6g.fast.speed.R;

final class ActionClickListener implements View.OnClickListener {
    final NewsOnePageDetailActivity activity;

    ActionClickListener(NewsOnePageDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.mDisplayMode = 1;
        // The static flag blocks repeat shares: this listener sets it but never clears it, so
        // later taps skip straight to reportView.
        if (!NewsOnePageDetailActivity.sPaused && activity.mNews != null) {
            NewsOnePageDetailActivity.sPaused = true;
            final String shareUrl = activity.mNews.getUrl();
            final String title = activity.getResources().getString(R.string.news_share_string);
            final NewsOnePageDetailActivity mActivity = activity;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);

            // setFlags replaces any flags already on the intent, and it is applied only below API
            // 23 (Android M).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }

            try {
                mActivity.startActivity(Intent.createChooser(intent, title));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        activity.reportView();
    }
}
