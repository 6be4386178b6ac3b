package com.cmcm.newssdk.ui.widget.scroll;

/**
 * Scroll directions of a scroll view.
 */
public final class ScrollState {
    /**
     * The values start at 1, so 0 matches neither direction.
     */
    public static final int UP = 1;
    public static final int DOWN = 2;
}
