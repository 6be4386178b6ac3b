/*
 * Runnable holding an activity and an intent; when run with a non-null intent, it reads the
 * intent's ":tab_infoc_table" string extra.
 */
package com.cmcm.newssdk.ui;

import android.content.Intent;
import android.text.TextUtils;

final class TabInfocCheckTask implements Runnable {
    final NewsBaseActivity activity;
    final Intent intent;

    TabInfocCheckTask(NewsBaseActivity activity2, Intent intent2) {
        activity = activity2;
        intent = intent2;
    }

    @Override
    public final void run() {
        if (intent != null) {
            TextUtils.isEmpty(intent.getStringExtra(":tab_infoc_table"));
        }
    }
}
