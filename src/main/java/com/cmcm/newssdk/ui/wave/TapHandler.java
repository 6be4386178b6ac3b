/*
 * Delivers the click on the looper it is given. Message 0, sent when a tap's fade-out starts, sets
 * the shared tapAllowed flag true and calls the click listener, if one is set, with the ripple's
 * view. Other messages are ignored.
 */
package com.cmcm.newssdk.ui.wave;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TapHandler extends Handler {
    final RippleEffect owner;

    TapHandler(RippleEffect rippleEffect, Looper looper) {
        super(looper);
        this.owner = rippleEffect;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                RippleEffect.tapAllowed = true;
                if (this.owner.clickListener != null) {
                    this.owner.clickListener.onClick(this.owner.view);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
