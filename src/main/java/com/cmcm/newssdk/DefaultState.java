package com.cmcm.newssdk;

/**
 * Holds a reference back to the owning NewsSdk2 instance.
 */
final class DefaultState implements NewsSdk2.State {
    final NewsSdk2 outer;

    DefaultState(final NewsSdk2 outer) {
        this.outer = outer;
    }
}
