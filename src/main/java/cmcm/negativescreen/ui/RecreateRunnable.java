/*
 * Rebuilds the settings activity through recreate, then makes its night-mode switch clickable
 * again, undoing the setClickable(false) done when that switch changed.
 */
package cmcm.negativescreen.ui;

final class RecreateRunnable implements Runnable {
    final NewsNewSettingsActivity activity;

    RecreateRunnable(NewsNewSettingsActivity newsNewSettingsActivity) {
        this.activity = newsNewSettingsActivity;
    }

    @Override
    public final void run() {
        this.activity.recreate();
        this.activity.nightModeSwitch.setClickable(true);
    }
}
