/*
 * Allows one retry, starting from a 5000 ms timeout and doubling it on each retry call.
 */
package com.cmcm.newssdk.onews.net.retry;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public final class DefaultRetryPolicy implements RetryPolicy {

    private int currentTimeout = 5000;
    private int retryCount = 0;
    private final int maxRetries = 1;
    private final float backoffMultiplier = 1f;

    @Override
    public final int getCurrentTimeout() {
        return currentTimeout;
    }

    @Override
    public final int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public final void retry(VolleyError error) throws VolleyError {
        // First call: count 1, timeout 10000, no throw. Second call: count 2 exceeds the limit of
        // 1, so the error is rethrown after the timeout has doubled again.
        retryCount++;
        currentTimeout += (currentTimeout * backoffMultiplier);
        boolean hasAttemptRemaining = retryCount <= maxRetries;
        if (!hasAttemptRemaining) {
            throw error;
        }
    }
}
