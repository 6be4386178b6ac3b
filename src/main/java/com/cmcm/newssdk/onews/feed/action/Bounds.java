/*
 * Mutable start and end positions with no check linking them.
 */
package com.cmcm.newssdk.onews.feed.action;

/**
 * 
 * 边界 位置，start和end
 *
 */
public final class Bounds {
	
	public int start;
	public int end;
}
