/*
 * Handles a share tap in the web view detail activity by sending the current page URL, kept in
 * newsTitle, as plain text through the system chooser with a localized subject. A share starts
 * only while a static flag on the activity class is false and the news item is non-null.
 */
package com.cmcm.newssdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.trandsstudio.browser6g.fast.speed.R;
import com.cmcm.newssdk.onews.data.Logger;

final class WebViewDetailShareListener implements View.OnClickListener {
    final NewsWebViewDetailActivity activity;

    WebViewDetailShareListener(NewsWebViewDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        // markPageLoaded is called on every tap, even when the guard below blocks the share.
        NewsWebViewDetailActivity.markPageLoaded(activity);
        if (!NewsWebViewDetailActivity.reloadPending && activity.newsItem != null) {
            // The flag is set before launching, so a quick second tap cannot open a second
            // chooser. This listener never clears it.
            NewsWebViewDetailActivity.reloadPending = true;
            final String title = activity.getResources().getString(R.string.news_share_string);

            final String shareUrl = activity.newsTitle;
            new StringBuilder("shareUrl==").append(shareUrl);
            Logger.d();
            final NewsWebViewDetailActivity mActivity = activity;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }

            try {
                mActivity.startActivity(Intent.createChooser(intent, title));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
