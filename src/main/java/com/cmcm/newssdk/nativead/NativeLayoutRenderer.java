/*
 * Base renderer whose methods ignore their arguments. NativeAdViewFactory calls them, so any
 * actual rendering comes from overriding subclasses.
 */
package com.cmcm.newssdk.nativead;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;

public class NativeLayoutRenderer {
    public void renderLinear(LinearLayout linearLayout, Map<String, String> columnMap) {
    }

    public void renderRelative(RelativeLayout nativeContainer, Map<String, String> data) {
    }
}
