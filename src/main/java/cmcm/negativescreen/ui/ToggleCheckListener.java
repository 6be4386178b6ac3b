/*
 * Each check change goes straight to the SDK's default instance; unlike the offline switch,
 * nothing is also written to the app's own preferences here.
 */
package cmcm.negativescreen.ui;

import android.widget.CompoundButton;

import com.cmcm.newssdk.NewsSdk;

/**
 * Stores the switch's checked state as the SDK's show-images setting.
 */
final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewsNewSettingsActivity activity;

    ToggleCheckListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NewsSdk.defaultInstance.setNewsItemShowImg(z);
    }
}
