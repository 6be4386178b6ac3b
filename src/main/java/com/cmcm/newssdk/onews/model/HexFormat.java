/*
 * Formats an int as 0x-prefixed lowercase hex and zero-pads a lone digit, so 5 gives 0x05 and 255
 * gives 0xff.
 */
package com.cmcm.newssdk.onews.model;

public final class HexFormat {
	public static String formatHex(int n) {
		String hexStr = Integer.toHexString(n);
		return hexStr.length() == 1 ? String.format("0x0%s", hexStr) : String.format("0x%s", hexStr);
	}

}
