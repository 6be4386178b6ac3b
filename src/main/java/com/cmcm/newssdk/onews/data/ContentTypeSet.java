package com.cmcm.newssdk.onews.data;

import com.cmcm.newssdk.onews.model.HexFormat;

/**
 * The content types asked for, as a hex mask (config "content_type").
 */
public final class ContentTypeSet {
    private int value = 0;

    public final void add(int type) {
        value |= type;
    }

    /**
     * Formats the OR of all added flags, so the order of add calls does not matter.
     */
    public final String getValue() {
        return HexFormat.formatHex(value);
    }
}
