/*
 * Run on a separate thread when the device locale differs from the stored one. It saves the new
 * language in the news SDK and flags the scenario as changed.
 */
package cmcm.negativescreen;

final class LanguageSyncTask implements Runnable {
    final MainApplication application;
    final String language;

    LanguageSyncTask(MainApplication application, String language) {
        this.application = application;
        this.language = language;
    }

    @Override
    public final void run() {
        com.cmcm.newssdk.NewsSdk.INSTAMCE.saveLocale(this.language);
        com.cmcm.newssdk.state.SdkPreferences.getInstance(MainApplication.getAppContext()).setScenarioChanged(true);
    }
}
