/*
 * Reports the back key to the popup's listener as onPageDestroy and returns false, so the key
 * event is not consumed.
 */
package com.cmcm.newssdk.ui.widget.b;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
    final /* synthetic */ ActionPopup popup;

    PopupKeyListener(ActionPopup actionPopup) {
        popup = actionPopup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The event's action is not checked, so both the down and up events of one press can
        // trigger the call.
        if (KeyEvent.KEYCODE_BACK == keyCode && popup.listener != null) {
            popup.listener.onPageDestroy();
        }
        return false;
    }
}
