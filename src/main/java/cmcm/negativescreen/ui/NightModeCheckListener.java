/*
 * Applies a night-mode switch change in three steps. It sets night mode in the news SDK, stores
 * the SDK's resulting state under "night_mode" as 1 or 0, and refreshes the settings switches.
 * Half a second later it posts the activity's delayed task.
 */
package cmcm.negativescreen.ui;

import android.widget.CompoundButton;

import cmcm.negativescreen.prefs.AppPrefs;
import com.cmcm.newssdk.NewsSdk;

final class NightModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewsNewSettingsActivity activity;

    NightModeCheckListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = 0;
        // Further taps are blocked while the change settles; the switch stays unclickable until
        // setClickable(true) is called on it again.
        this.activity.nightModeSwitch.setClickable(false);
        if (isChecked) {
            NewsSdk.defaultInstance.setNightModeOn(true);
            if (NewsSdk.defaultInstance.isNightModeOn()) {
                i = 1;
            }
            AppPrefs.getInstance().putInt("night_mode", i);
            this.activity.refreshSwitchStates();
        } else {
            NewsSdk.defaultInstance.setNightModeOn(false);
            if (NewsSdk.defaultInstance.isNightModeOn()) {
                i = 1;
            }
            AppPrefs.getInstance().putInt("night_mode", i);
            this.activity.refreshSwitchStates();
        }
        this.activity.handler.postDelayed(this.activity.delayedTask, 500);
    }
}
