/*
 * Holds a fixed hex code string and builds a default in 0x form. 64 is 40 in hex, which is two
 * digits, so defaultHex returns 0x40.
 */
package com.cmcm.newssdk.onews.model;

public final class HexConstants
{
    public static String HEX_CODE;
    
    static {
        HEX_CODE = "0x67";
    }
    
    public static String defaultHex() {
        final String string = Integer.toHexString(64);
        if (string.length() == 1) {
            return String.format("0x0%s", string);
        }
        return String.format("0x%s", string);
    }
}
