package com.cmcm.newssdk.config;

/**
 * Colours, icons and animations a host app may give the detail screens; 0 (a negative animation)
 * keeps the layout's own.
 */
public interface ThemeConfig {
    int getBackgroundResId();

    int getBackgroundColor();

    int getBackIconResId();

    int getShareIconResId();

    int getIconResId();

    /**
     * Animation resource for opening a detail screen; a negative value keeps the layout's own.
     */
    int getEnterAnimation();

    int getExitAnimation();

    int getHeaderBackgroundResource();

    int getHeaderBackgroundColor();

    int getShareIconBackground();

    int getBackIconBackground();

    int getMoreIconBackground();
}
