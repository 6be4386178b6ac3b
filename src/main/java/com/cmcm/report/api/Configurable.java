/*
 * Exposes a name and whether it is enabled.
 */
package com.cmcm.report.api;

public interface Configurable {
    public String getName();

    public boolean isEnabled();
}
