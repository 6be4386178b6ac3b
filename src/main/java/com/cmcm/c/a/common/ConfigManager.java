package com.cmcm.c.a.common;

/** Settings of the batch reporter: debug switch, version, product id and upload URL. */
public final class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public boolean isDebug() {
        // Always false, whatever AdSdk.debug holds.
        return false;
    }

    public String getVersion() {
        return "1";
    }

    /** Cloud-config values are not kept per product here. */
    public Integer getProductId() {
        // Unboxing this null into an int throws, so callers must handle the missing id.
        return null;
    }

    public String getUrl() {
        return "http://report.example/dmc/";
    }
}
