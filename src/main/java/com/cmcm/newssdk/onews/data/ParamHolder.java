/*
 * Wraps one HashMap of string parameters; getParams returns that live map, not a copy.
 */
package com.cmcm.newssdk.onews.data;

import java.util.HashMap;
import java.util.Map;

public final class ParamHolder {

    private Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
