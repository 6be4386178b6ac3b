/*
 * Marker subtype of AdPoolReadyEvent that adds no state or behavior of its own.
 */
package com.cmcm.newssdk.event;

public final class AdPoolReadyPush extends AdPoolReadyEvent {
}
