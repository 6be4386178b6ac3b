/*
 * Wraps one private SharedPreferences file, named after the app package plus "_sp", behind a
 * lazily created singleton, so any code can read and write global settings without holding a
 * Context. The context comes from NewsSdk.INSTAMCE, so the SDK must already hold one when
 * getInstance is first called. Each put method opens a fresh editor and passes it to
 * SharedPrefsUtil.applyOrCommit.
 */
package cmcm.negativescreen.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.SharedPrefsUtil;

public final class AppPrefs {

    // the singleton pattern
    private static final class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the preferences file
         * is opened then, and class initialisation guarantees a single instance even across
         * threads.
         */
        public static AppPrefs instance = new AppPrefs();
    }

    public static AppPrefs getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 一些全局参数的设置
     */
    private SharedPreferences prefs;

    private AppPrefs() {
        Context context = NewsSdk.INSTAMCE.getContext();
        final String pkgName = context.getPackageName();
        String name = pkgName + "_sp";
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(final String key, final String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putInt(final String key, final int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        // Writes go through SharedPrefsUtil rather than commit, so callers must not assume the value
        // is on disk when this returns.
        SharedPrefsUtil.applyOrCommit(editor);
    }

    /**
     * defValue is unboxed to a primitive here, so passing null throws NullPointerException;
     * putBoolean behaves the same for a null value.
     */
    public final boolean getBoolean(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public final void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }

    public final void putString(final String key, final String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }

}
