/*
 * Creates threads named from a fixed prefix and a counter starting at 1, so the prefix "io" yields
 * "io # 1", then "io # 2".
 */
package com.cmcm.utils.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger counter;
    final String prefix;

    NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        this.counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + " # " + this.counter.getAndIncrement());
    }
}
