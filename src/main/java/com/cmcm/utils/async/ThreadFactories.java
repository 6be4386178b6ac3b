/*
 * Returns a new NamedThreadFactory for the prefix; each factory numbers its threads from 1.
 */
package com.cmcm.utils.async;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactories {
    public static ThreadFactory newThreadFactory(String prefix) {
        return new NamedThreadFactory(prefix);
    }
}
