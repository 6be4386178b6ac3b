package cmcm.negativescreen.ui;

import com.cmcm.newssdk.callback.SimpleCallback;

/**
 * SDK callback that asks the settings activity to refresh its settings.
 */
final class SettingsRefreshCallback implements SimpleCallback {
    final NewsNewSettingsActivity activity;

    SettingsRefreshCallback(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onAction() {
        NewsNewSettingsActivity.refreshSettings(this.activity);
    }
}
