package com.cmcm.newssdk;

/**
 * Holds a reference back to the owning NewsSdk instance.
 */
final class DefaultState implements NewsSdk.State {
    final NewsSdk outer;

    DefaultState(final NewsSdk outer) {
        this.outer = outer;
    }
}
