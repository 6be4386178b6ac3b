/*
 * Runnable that runs UserAgentCache.loadUserAgent, scheduled by getUserAgent on a background
 * thread.
 */
package com.cmcm.picks.internal.useragent;

final class UserAgentTask implements Runnable {
    UserAgentTask() {
    }

    @Override
    public final void run() {
        UserAgentCache.loadUserAgent();
    }
}
