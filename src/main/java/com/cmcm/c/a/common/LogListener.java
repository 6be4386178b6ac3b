/*
 * Callback that receives a log message with its tag.
 */
package com.cmcm.c.a.common;

public interface LogListener {
    public void onLog(String tag, String message);
}
