package cmcm.negativescreen.ui;

import com.cmcm.newssdk.callback.SimpleCallback;

/**
 * SDK callback that has the settings activity reset its settings.
 */
final class SettingsResetCallback implements SimpleCallback {
    final NewsNewSettingsActivity activity;

    SettingsResetCallback(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onAction() {
        NewsNewSettingsActivity.resetSettings(this.activity);
    }
}
