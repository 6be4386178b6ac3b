/*
 * Callback that receives a changed integer value through onValueChanged.
 */
package com.cmcm.newssdk.ui.widget.a;

public interface ValueListener {
    void onValueChanged(int i);
}
