/*
 * Click handler that starts the news settings activity from the main activity through an explicit
 * intent.
 */
package cmcm.negativescreen.ui;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final MainActivitynews activity;

    OpenSettingsClickListener(MainActivitynews mainActivitynews) {
        this.activity = mainActivitynews;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, NewsNewSettingsActivity.class);
        // setFlags replaces any flags already on the intent; NEW_TASK lets the activity start in
        // the task its affinity selects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
