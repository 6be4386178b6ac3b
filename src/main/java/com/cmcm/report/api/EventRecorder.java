/*
 * Reads an int or boolean value keyed by product id, section and item, given a default.
 */
package com.cmcm.report.api;

public interface EventRecorder {
    public int recordInt(Integer productId, String section, String item,
            int defVal);

    public boolean recordBool(Integer productId, String section, String item,
            boolean defVal);
}
