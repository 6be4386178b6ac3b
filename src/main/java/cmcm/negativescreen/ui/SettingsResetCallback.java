package cmcm.negativescreen.ui;

import com.cmcm.newssdk.callback.SimpleCallback;

/**
 * SDK callback that has the settings activity ask to clear the cache.
 */
final class SettingsResetCallback implements SimpleCallback {
    final NewsNewSettingsActivity activity;

    SettingsResetCallback(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onAction() {
        NewsNewSettingsActivity.showCleanCacheDialog(this.activity);
    }
}
