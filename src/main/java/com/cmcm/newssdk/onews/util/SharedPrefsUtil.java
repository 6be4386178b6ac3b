/*
 * Saves SharedPreferences edits with apply, which writes to disk in the background, on API 9 and
 * later, and with the blocking commit on older releases.
 */
package com.cmcm.newssdk.onews.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import com.cmcm.newssdk.onews.data.Logger;

public final class SharedPrefsUtil {

	private static boolean debugEnabled = false;

	@SuppressLint("NewApi")
	public static void applyOrCommit(SharedPreferences.Editor editor) {
		if (debugEnabled) {
			StringBuilder log = new StringBuilder();
			log.append("SDK_INT  = ").append(Build.VERSION.SDK_INT);
			Logger.debug();
		}
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

}
