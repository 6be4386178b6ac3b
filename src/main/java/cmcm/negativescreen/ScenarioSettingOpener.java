/*
 * Set as the news SDK's refresh callback in onCreate. Each onRefresh opens ScenarioSettingActivity
 * in place of the SDK's own settings page.
 */
package cmcm.negativescreen;

import android.content.Intent;

import cmcm.negativescreen.ui.ScenarioSettingActivity;

final class ScenarioSettingOpener implements com.cmcm.newssdk.NewsSdk.RefreshCallback {

    final MainApplication application;

    ScenarioSettingOpener(MainApplication mainApplication) {
        this.application = mainApplication;
    }

    @Override
    public final void onRefresh() {
        final Intent intent = new Intent();
        // The target activity is resolved against the application context, because no activity
        // context is available here.
        intent.setClass(this.application.getApplicationContext(), ScenarioSettingActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.application.startActivity(intent);
    }

}
