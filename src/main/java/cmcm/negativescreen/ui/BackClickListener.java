/*
 * Click handler that hands each tap to the held activity's onBackPressed, so the tapped view acts
 * as a back control.
 */
package cmcm.negativescreen.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MainActivitynews activity;

    BackClickListener(MainActivitynews mainActivitynews) {
        this.activity = mainActivitynews;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
