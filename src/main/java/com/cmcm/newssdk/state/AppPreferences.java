/*
 * Lazily built singleton around one private SharedPreferences file, named after the host package
 * plus "_sp" and opened through the NewsSdk context, so that context must exist before the first
 * getInstance call. Getters pass the caller's default to the file, except getLong, which falls
 * back to 0. Each setter opens an editor, writes one key and hands the editor to
 * SharedPrefsUtil.applyOrCommit.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.util.SharedPrefsUtil;

public final class AppPreferences {

    private SharedPreferences prefs = null;

    private AppPreferences() {
        prefs = NewsSdk.INSTAMCE.getContext().getSharedPreferences(
                NewsSdk.INSTAMCE.getContext().getPackageName() + "_sp",
                Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        return Holder.instance;
    }

    public final int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }


    public final long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public final String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }

    /**
     * The Boolean default is unboxed for getBoolean, so passing null throws NullPointerException.
     */
    public final boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }

    /**
     * A null value throws NullPointerException when it is unboxed for putBoolean.
     */
    public final void putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }


    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        SharedPrefsUtil.applyOrCommit(editor);
    }

    /**
     * Holder idiom: the JVM initializes this class on its first access in getInstance.
     * Class-initialization locking makes the constructor run once, even across threads.
     */
    private static final class Holder {
        public static AppPreferences instance = new AppPreferences();
    }

}
