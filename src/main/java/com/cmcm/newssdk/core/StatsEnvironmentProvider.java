/*
 * Statistics environment handed to StatsManager: the environment name and the enabled flag both
 * follow Logger.enabled, giving "test" when logging is on and "prod" otherwise.
 */
package com.cmcm.newssdk.core;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.report.api.Configurable;

/**
 * The type Stats environment provider.
 */
final class StatsEnvironmentProvider implements Configurable {

    /**
     * Stores the manager that created it.
     */
    StatsEnvironmentProvider(NewsSdkManager owner) {
        this.owner = owner;
    }

    /**
     * The Owner.
     */
    final NewsSdkManager owner;

    @Override
    public final String getName() {
        boolean isEnable = Logger.enabled;
        if (isEnable) {
            return "test";
        }
        return "prod";
    }

    @Override
    public final boolean isEnabled() {
        return Logger.enabled;
    }
}
