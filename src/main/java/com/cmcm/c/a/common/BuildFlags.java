/*
 * Reads the debug flag and version string from ConfigManager once, when the class is first
 * initialized.
 */
package com.cmcm.c.a.common;

public final class BuildFlags {
    public static final boolean DEBUG;
    public static final String VERSION;

    static {
        ConfigManager configManager = ConfigManager.getInstance();
        DEBUG = configManager.isDebug();
        VERSION = configManager.getVersion();
    }
}
