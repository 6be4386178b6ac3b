package com.cmcm.newssdk.ui.widget.pulltorefresh;

/**
 * Indicator while pulling
 */
public interface PullIndicator
{
    /**
     * Set the progress of pulling
     * @param progress the progress
     */
    void setProgress(float progress);

    /**
     * set the state
     * @param state the state, like 'loading'
     */
    void setState(int state);
}
