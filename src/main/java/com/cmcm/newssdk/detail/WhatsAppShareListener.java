/*
 * Click listener that asks the owner to share its detail via the WhatsApp package.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class WhatsAppShareListener implements View.OnClickListener {
     final NewsDetailFragment owner;

    WhatsAppShareListener(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.shareDetail("com.whatsapp");
    }
}
