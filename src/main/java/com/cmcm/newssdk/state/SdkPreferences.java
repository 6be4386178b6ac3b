/*
 * Singleton store for SDK display and scenario settings in a private SharedPreferences file named
 * from the package plus "_sdk_preferences". Reads fall back to fixed defaults: images shown, font
 * size 2, empty scenario and scenario unchanged. Each write opens its own editor, which
 * SharedPrefsUtil.applyOrCommit then saves. The scenario value and its changed flag are stored
 * under separate keys, one write at a time.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.SharedPrefsUtil;

public final class SdkPreferences {

    private static SdkPreferences instance = null;

    private String prefsName = null;

    private SharedPreferences prefs = null;

    private SdkPreferences(Context context) {
        // The file name comes from the passed context's package, but the file is opened through
        // the NewsSdk context, which must already be set.
        prefsName = new String(context.getPackageName() + "_sdk_preferences");

        prefs = NewsSdk.INSTAMCE.getContext().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    public static SdkPreferences getInstance(Context context) {
        // The instance is built on the first call from the application context. Later calls return
        // that instance and ignore their argument.
        if (instance == null) {
            instance = new SdkPreferences(context.getApplicationContext());
        }
        return instance;
    }

    private boolean getBoolean(String key, boolean defaultvalue) {
        return prefs.getBoolean(key, defaultvalue);
    }

    public final void setScenario(String scenario) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("news_server_scenario", scenario);

        SharedPrefsUtil.applyOrCommit(editor);
    }

    public final void setInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);

        SharedPrefsUtil.applyOrCommit(editor);
    }

    public final void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);

        SharedPrefsUtil.applyOrCommit(editor);
    }

    public final void setScenarioChanged(boolean changed) {
        setBoolean("news_server_scenario_changed", changed);
    }

    public final boolean isShowImage() {
        return getBoolean("news_item_showimg", true);
    }

    public final int getFontSize() {
        // With no stored value, font size 2 is returned.
        return prefs.getInt("news_select_font", 2);
    }

    public final String getScenario() {
        return prefs.getString("news_server_scenario", "");
    }

    public final boolean isScenarioChanged() {
        return getBoolean("news_server_scenario_changed", false);
    }
}
