package com.cmcm.newssdk;

import com.cmcm.newssdk.state.SdkPreferences;

final class LanguageUpdater implements Runnable {
    final NewsSdk sdk;
    final String language;

    LanguageUpdater(final NewsSdk sdk, final String language) {
        this.sdk = sdk;
        this.language = language;
    }

    @Override
    public final void run() {
        // The scenario-changed flag is set so the scenarios are rebuilt.
        SdkPreferences.getInstance(this.sdk.context).setScenarioChanged(true);
    }
}
