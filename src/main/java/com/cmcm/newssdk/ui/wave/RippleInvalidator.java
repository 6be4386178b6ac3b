/*
 * A frame callback that runs the base trigger handling first and then invalidates the owner's
 * view, so draw runs again.
 */
package com.cmcm.newssdk.ui.wave;

import com.cmcm.newssdk.ui.AnimationFrameCallback;

final class RippleInvalidator extends AnimationFrameCallback {
    final RippleEffect owner;

    RippleInvalidator(RippleEffect rippleEffect) {
        this.owner = rippleEffect;
    }

    @Override
    protected final void onTrigger() {
        super.onTrigger();
        this.owner.view.invalidate();
    }
}
