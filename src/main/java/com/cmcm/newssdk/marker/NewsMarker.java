package com.cmcm.newssdk.marker;

/**
 * Empty marker interface.
 */
public interface NewsMarker {
}
