/*
 * Runs on confirmation of a cache clear. It deletes the app's internal cache directory, then
 * clears the external cache and the SDK cache through FileUtils, and then has the settings
 * activity refresh its shown data size.
 */
package cmcm.negativescreen.ui;

import android.content.Context;

import cmcm.negativescreen.ui.listener.CacheClearCallback;
import com.cmcm.newssdk.state.FileUtils;

final class SettingsCacheClearer implements CacheClearCallback {
    final NewsNewSettingsActivity activity;

    SettingsCacheClearer(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onConfirm() {
        String tag = NewsNewSettingsActivity.TAG;
        Context context = this.activity.getApplicationContext();
        FileUtils.deleteRecursively(context.getCacheDir().getAbsolutePath());
        FileUtils.clearExternalCache(context);
        FileUtils.clearCache(context);
        // The refresh runs last, so the size it shows is measured after the deletions.
        NewsNewSettingsActivity.refreshDataSize(this.activity);
    }
}
