/*
 * Starts an activity and reports the result instead of throwing, e.g. false when no activity can
 * handle the intent.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean success;
        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            success = false;
        }
        return success;
    }
}
