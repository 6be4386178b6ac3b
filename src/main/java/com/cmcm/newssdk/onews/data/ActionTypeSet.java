package com.cmcm.newssdk.onews.data;

/**
 * The action types the client handles, as one mask (config "action_type").
 */
public final class ActionTypeSet {
    private int value = 0;

    /**
     * Types are bit flags; adding one twice leaves the mask unchanged.
     */
    public final void add(int type) {
        value |= type;
    }

    public final int getValue() {
        return value;
    }
}
