package cmcm.negativescreen.ui;

import android.widget.CompoundButton;

import com.cmcm.newssdk.NewsSdk2;

/**
 * Runs the same SDK call whether the switch is turned on or off, because the checked state is not
 * passed on.
 */
final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NewsNewSettingsActivity activity;

    ToggleCheckListener(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NewsSdk2.defaultInstance.enableNewsItemShowImg();
    }
}
