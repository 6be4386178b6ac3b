package cmcm.negativescreen.ui;

import android.view.View;

/**
 * Back control on the settings screen. It closes the activity.
 */
final class SettingsBackClickListener implements View.OnClickListener {
    final NewsNewSettingsActivity activity;

    SettingsBackClickListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
