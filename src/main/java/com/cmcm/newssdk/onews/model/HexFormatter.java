/*
 * Formats an int as lowercase hex with a 0x prefix and pads a single digit to two. So 5 gives 0x05
 * and 255 gives 0xff.
 */
package com.cmcm.newssdk.onews.model;

public final class HexFormatter
{
    public static String toHex(final int n) {
        final String string = Integer.toHexString(n);
        if (string.length() == 1) {
            return String.format("0x0%s", string);
        }
        return String.format("0x%s", string);
    }
}
