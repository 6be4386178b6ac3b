package cmcm.negativescreen.ui;

import android.view.View;

/**
 * Back control on the language screen. It closes the activity.
 */
final class LanguageBackClickListener implements View.OnClickListener {
    final NewsLanguageActivity activity;

    LanguageBackClickListener(NewsLanguageActivity newsLanguageActivity) {
        this.activity = newsLanguageActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.closeActivity();
    }
}
