/*
 * Reads device and app identifiers: the Android ID, locale, app version name, and the country and
 * network codes of the SIM and of the current network. The operator getters split a combined
 * MCC+MNC string, taking the first three characters as the MCC and the rest as the MNC.
 */
package com.cmcm.newssdk.onews.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceInfo {

	/**
	 * Returns "" only if the lookup throws; a null from Settings is returned as is.
	 */
	public static String getAndroidId(Context context) {
		String androidId = "";
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return androidId;
	}

	public static String getNetworkMcc(Context context) {
		String netWorkMcc = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String netWorkOperator = tm.getNetworkOperator();// get mcc + mnc
		// An empty operator or one shorter than five characters yields ""; for example "31026"
		// gives MCC "310" and MNC "26".
		if (!TextUtils.isEmpty(netWorkOperator) && netWorkOperator.length() >= 5) {//检测长度
			netWorkMcc = netWorkOperator.substring(0, 3);
		}
		return netWorkMcc;
	}

	public static String getSimMnc(Context context) {
		String simMnc = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = tm.getSimOperator();// get mcc + mnc
		if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {//检测长度
			// substring(3) keeps everything after the MCC, so "310260" gives "260" and both two-
			// and three-digit MNCs come through.
			simMnc = simOperator.substring(3);
		}
		return simMnc;
	}

	public static String getLocale(Context context) {
		String locale = "";
		try {
			// Any exception is ignored and "" is returned.
			locale = context.getResources().getConfiguration().locale.toString();
		} catch (Exception ex) {
		}
		return locale;
	}

	public static String getSimMcc(Context context) {
		String simMcc = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = tm.getSimOperator();// get mcc + mnc
		if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 5) {//检测长度
			simMcc = simOperator.substring(0, 3);
		}
		return simMcc;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A null or empty versionName becomes ""; a lookup that throws is printed and also
			// leaves "".
			if (TextUtils.isEmpty(versionName))
				versionName = "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getNetworkMnc(Context context) {
		String netWorkMnc = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String netWorkOperator = tm.getNetworkOperator();// get mcc + mnc
		if (!TextUtils.isEmpty(netWorkOperator) && netWorkOperator.length() >= 5) {//检测长度
			netWorkMnc = netWorkOperator.substring(3);
		}
		return netWorkMnc;
	}

}
