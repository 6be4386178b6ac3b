package com.cmcm.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Builds the params of a "request_ad" report from its fields in order; empty fields are left out. */
public final class ReportParamsBuilder {
    private static final String[] KEYS = {"title", "pkg", "url", "extra", "preload", "step", "reason", "cost", "position"};

    public static Map<String, String> build(String... values) {
        Map<String, String> params = new HashMap<>();
        // Values map to KEYS by position. For example, build("t", "", "u") gives title=t and
        // url=u. Values past the ninth are ignored.
        for (int i = 0; i < KEYS.length && i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                params.put(KEYS[i], values[i]);
            }
        }
        return params;
    }
}
