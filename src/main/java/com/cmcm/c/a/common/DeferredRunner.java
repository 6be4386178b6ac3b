/*
 * Adapts a DeferredTarget to Runnable by calling its execute method when run.
 */
package com.cmcm.c.a.common;

final class DeferredRunner implements Runnable {
    final DeferredTarget target;

    DeferredRunner(DeferredTarget target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.execute();
    }
}
