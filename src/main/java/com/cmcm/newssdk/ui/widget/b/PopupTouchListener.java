/*
 * Dismisses the popup when a touch is released below the content or beyond its left or right edge,
 * and consumes every touch it sees.
 */
package com.cmcm.newssdk.ui.widget.b;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.newssdk.onews.data.Logger;

final class PopupTouchListener implements View.OnTouchListener {
    final /* synthetic */ ActionPopup popup;

    PopupTouchListener(ActionPopup actionPopup) {
        popup = actionPopup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int bottom = popup.contentView.getBottom();
        int left = popup.contentView.getLeft();
        int right = popup.contentView.getRight();
        String tag = ActionPopup.TAG;
        new StringBuilder("--popupLL.getBottom()--:").append(popup.contentView.getBottom());
        Logger.noOpHook8();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Dismiss when a touch is released outside the popup content
        if (event.getAction() == MotionEvent.ACTION_UP && (y > bottom || x < left || x > right)) {
            String str = ActionPopup.TAG;
            Logger.noOpHook8();
            popup.dismiss();
        }
        // Returning true consumes every touch event, including those inside the content.
        return true;
    }
}
