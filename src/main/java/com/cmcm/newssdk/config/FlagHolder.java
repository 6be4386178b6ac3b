/*
 * Single-constant enum holding a flag that starts true and has no setter.
 */
package com.cmcm.newssdk.config;

public enum FlagHolder {
    @Deprecated INSTAMCE;
    private boolean enabled = true;
    public static final FlagHolder instance = INSTAMCE;

    public final boolean isEnabled() {
        return this.enabled;
    }
}
