package com.cmcm.newssdk.onews.data;

import com.cmcm.newssdk.onews.model.HexFormat;

/**
 * The display types the client shows, as a hex mask (config "display_type").
 */
public final class AppIdProvider {
    private int value = 0;

    /**
     * Types are bit flags ORed in, so repeats change nothing.
     */
    public final void add(int type) {
        value |= type;
    }

    public final String getValue() {
        return HexFormat.formatHex(value);
    }
}
