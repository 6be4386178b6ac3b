package com.cmcm.newssdk.ui.ad;

/**
 * List row view types; COUNT is the number of types.
 */
public final class ItemViewTypes {
    public static final int DEFAULT = 0;
    public static final int IMAGE = 1;
    public static final int AD = 2;
    public static final int NATIVE_AD = 3;
    public static final int COMPACT_ARTICLE = 4;
    public static final int ARTICLE_CARD = 5;
    public static final int BUTTON_AD = 6;
    /**
     * Keep at one above the highest type, now 6, whenever a type is added.
     */
    public static final int COUNT = 7;
}
