package com.cmcm.adsdk.base;

/** An adapter whose loader builds its request params up front. */
public abstract class ExtendedNativeAdapter extends NativeAdapter {
    /**
     * Adds no members to NativeAdapter; the arguments go to its constructor unchanged.
     */
    protected ExtendedNativeAdapter(String keyType, String reportPkgName, int reportRes) {
        super(keyType, reportPkgName, reportRes);
    }
}
