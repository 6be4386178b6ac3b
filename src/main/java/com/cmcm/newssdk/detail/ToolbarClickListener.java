/*
 * Click listener that forwards every click to DetailActionHost.access$2000 for its owner,
 * regardless of view.
 */
package com.cmcm.newssdk.detail;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
   final  DetailActionHost owner;

    ToolbarClickListener(DetailActionHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        DetailActionHost.access$2000(this.owner);
    }
}
