/*
 * Static helpers for colours, drawables, night mode and status-bar icon colour, all resolved
 * through the SDK's shared context. Night mode is applied by rewriting the uiMode of that
 * context's resources. The two status-bar helpers use reflection on vendor-specific window fields,
 * and their return value reports whether the vendor hook was found and applied.
 */
package com.cmcm.newssdk.color;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;

import com.cmcm.newssdk.NewsSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class UiUtils {

	public static int getColor2(int color) {
		Context context = NewsSdk.INSTAMCE.getContext();
		return context.getResources().getColor(color);
	}

	public static Drawable getDrawable2(int drawableId) {
		Context context = NewsSdk.INSTAMCE.getContext();
		return context.getResources().getDrawable(drawableId);
	}

	/**
	 * Sets the night bits of the shared configuration's uiMode, keeping its type bits. A copy is
	 * changed, so the update sees the change and drops the drawables cached for the other mode.
	 */
	public static void setNightMode(boolean isNight) {
		Resources resources = NewsSdk.INSTAMCE.getContext().getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		if (isNight) {
			// Example: a uiMode of 0x11 (normal type, night off) masks to 0x01, then ORing in
			// NIGHT_YES gives 0x21.
			configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_YES;
		} else {
			configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
		}
		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
	}

	public static boolean setMiuiStatusBarDarkMode(Activity activity) {
		// Starts as true and drops to false if any reflection step throws, such as when the vendor
		// class is absent.
		boolean result = true;
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class<?> layoutParams = Class
					.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams
					.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			// The field is static, so the object passed to getInt is ignored.
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags",
					int.class, int.class);
			extraFlagField.invoke(activity.getWindow(), darkModeFlag,
					darkModeFlag);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	public static boolean setMeizuStatusBarDarkMode(Activity activity) {
		if (activity == null) {
			return false;
		}
		boolean result = false;
		try {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			Field darkFlag = WindowManager.LayoutParams.class
					.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
			Field meizuFlags = WindowManager.LayoutParams.class
					.getDeclaredField("meizuFlags");
			// getDeclaredField can return non-public fields, so access is opened before they are
			// read or written.
			darkFlag.setAccessible(true);
			meizuFlags.setAccessible(true);
			int bit = darkFlag.getInt(null);
			int value = meizuFlags.getInt(lp);
			// ORs the dark-icon bit into the window's current vendor flags, leaving other bits
			// unchanged, then writes the attributes back so the window applies them.
			value |= bit;
			meizuFlags.setInt(lp, value);
			activity.getWindow().setAttributes(lp);
			result = true;
		} catch (Exception e) {

		}
		return result;

	}

}
