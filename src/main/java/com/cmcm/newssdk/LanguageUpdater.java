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
        // Writes the locale on the enum instance, not through sdk. The scenario-changed flag is
        // then set so the scenarios are rebuilt.
        NewsSdk.INSTAMCE.locale = this.language;
        SdkPreferences.getInstance(this.sdk.context).setScenarioChanged(true);
    }
}
