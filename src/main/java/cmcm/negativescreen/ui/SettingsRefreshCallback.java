package cmcm.negativescreen.ui;

import com.cmcm.newssdk.callback.SimpleCallback;

/**
 * SDK callback that opens the language screen from the settings activity.
 */
final class SettingsRefreshCallback implements SimpleCallback {
    final NewsNewSettingsActivity activity;

    SettingsRefreshCallback(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onAction() {
        NewsNewSettingsActivity.openLanguageSettings(this.activity);
    }
}
