package com.cmcm.newssdk.callback;

/**
 * The interface Page state listener.
 */
public interface PageStateListener {
    /**
     * On page show.
     */
    void onPageShow();

    /**
     * On page hide.
     */
    void onPageHide();

    /**
     * On page destroy.
     */
    void onPageDestroy();
}
