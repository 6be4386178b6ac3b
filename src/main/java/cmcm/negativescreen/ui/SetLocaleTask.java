/*
 * Runnable that switches the app to a locale code picked from the language list. It saves the code
 * in the news SDK and marks the scenario as changed in SDK preferences. For a two-part code it
 * then sets the JVM default locale and the activity's resource configuration.
 */
package cmcm.negativescreen.ui;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.state.SdkPreferences;

final class SetLocaleTask implements Runnable {
    final String localeCode;
    final LanguageItemClickListener parent;

    SetLocaleTask(LanguageItemClickListener languageItemClickListener, String str) {
        this.parent = languageItemClickListener;
        this.localeCode = str;
    }

    @Override
    public final void run() {
        NewsSdk.INSTAMCE.saveLocale(this.localeCode);
        SdkPreferences.getInstance(parent.activity).setScenarioChanged(true);
        try {
            // The code has the form language_COUNTRY.
            String[] localeArray = this.localeCode.split("_");
            // Codes that do not split into exactly two parts are only saved; for "fr_CH" the
            // locale becomes language "fr" with country "CH".
            if (localeArray != null && localeArray.length == 2) {
                Resources localeResource = this.parent.activity.getResources();
                if (localeResource != null) {
                    Configuration config = localeResource.getConfiguration();
                    if (config != null) {
                        java.util.Locale deviceLocale = new java.util.Locale(localeArray[0], localeArray[1]);
                        config.locale = deviceLocale;
                        java.util.Locale.setDefault(deviceLocale);
                        localeResource.updateConfiguration(config, localeResource.getDisplayMetrics());
                    }
                }
            }
        } catch (Exception e) {
            // A failure while updating the configuration is printed and dropped, and the locale
            // saved above stays in place.
            e.printStackTrace();
        }
    }
}
