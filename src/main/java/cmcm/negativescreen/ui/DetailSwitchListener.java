package cmcm.negativescreen.ui;

import android.widget.CompoundButton;

import cmcm.negativescreen.prefs.AppPrefs;
import com.cmcm.newssdk.NewsSdk;

/**
 * On every change, in either direction, this enables offline mode and stores true under
 * "nr_detail_switch".
 */
final class DetailSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NewsNewSettingsActivity activity;

    DetailSwitchListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NewsSdk.INSTAMCE.setOfflineEnabled(true);
        AppPrefs.getInstance().putBoolean("nr_detail_switch", Boolean.valueOf(true));
    }
}
