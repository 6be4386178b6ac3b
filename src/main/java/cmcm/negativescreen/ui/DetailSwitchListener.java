package cmcm.negativescreen.ui;

import android.widget.CompoundButton;

import cmcm.negativescreen.prefs.AppPrefs;
import com.cmcm.newssdk.NewsSdk;

/**
 * On every change this sets offline mode to the switch's state and stores it under
 * "nr_detail_switch".
 */
final class DetailSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewsNewSettingsActivity activity;

    DetailSwitchListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NewsSdk.INSTAMCE.setOfflineEnabled(z);
        AppPrefs.getInstance().putBoolean("nr_detail_switch", Boolean.valueOf(z));
    }
}
