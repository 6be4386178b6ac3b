/*
 * Answers connectivity questions from ConnectivityManager and WifiManager state: whether any
 * network is up, whether Wi-Fi or mobile is connected, and what kind of network is active. The
 * checks differ in what counts as up: isNetworkAvailable and isMobileConnected accept CONNECTING
 * as well as CONNECTED, while the others need a finished connection or, for Wi-Fi, an assigned IP
 * address. getNetworkTypeCode combines isNetworkAvailable and isMobileConnected into one short
 * code, and getNetworkTypeArray maps the active network to a type and a rough generation.
 */
package com.cmcm.newssdk.onews.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
	
    /**
	 * 是否有活动的网络
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(final Context context) {
		@SuppressWarnings({"WrongConstant", "ResourceType"})final ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {

			// Mobile and Wi-Fi are checked in separate try blocks, so an exception on the mobile
			// lookup still lets the Wi-Fi check run; false comes back only when neither shows
			// CONNECTED or CONNECTING.
			try {
				NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (ni != null) {
					State ne = ni.getState();
					if (ne == State.CONNECTED || ne == State.CONNECTING)
						return true;
				}
			} catch (final Exception ex) {
			}

			try {
				NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (ni != null) {
					State ne = ni.getState();
					if (ne == State.CONNECTED || ne == State.CONNECTING)
						return true;
				}
			} catch (final Exception ex) {
			}

			return false;

		} else {
			return false;
		}
	}

	public static boolean isWifiOrMobileConnected(Context context) {
		// get Connectivity Manager object to check connection
		@SuppressWarnings({"WrongConstant", "ResourceType"})ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfo = connec
				.getAllNetworkInfo();
		// Only the WIFI and MOBILE type names, matched ignoring case, are considered, and only a
		// finished connection counts; any other type name is skipped.
		for (NetworkInfo netInfo : networkInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
				if (netInfo.isConnected()) {
					return true;
				}

			} else if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
				if (netInfo.isConnected()) {
					return true;
				}
			}

		}

		return false;
	}
	

	public static boolean isActiveNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		@SuppressWarnings({"WrongConstant", "ResourceType"})final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		// An exception here leaves info null, which is reported as not connected.
		try {
			info = manager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (info != null) {
			return info.isConnected();
		} else {
			return false;
		}
	}

	/**
	 * 是否已连接WiFi
	 * 
	 * @return
	 */
	public static boolean isWifiConnected(final Context context) {
		if (context == null) {
			return false;
		}
		final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		try {
			info = manager.getConnectionInfo();
		} catch (Exception e) {
		}
		// No connection info, or an info without an address, gives 0, and 0 means not connected
		// even when Wi-Fi is enabled.
		final int ipaddress = (info == null) ? 0 : info.getIpAddress();
		boolean result = false;
		// Both conditions must hold; an exception from isWifiEnabled leaves result false.
		try {
			if (manager.isWifiEnabled() && ipaddress != 0) {
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}
	
    /**
     * The codes are 100 to 103. A connected or connecting mobile network gives 102. The OTHER_NET
     * branch is unreachable because its condition repeats the outer one and negates the mobile
     * check.
     */
    public static short getNetworkTypeCode(final Context context) {
        final short NONE = 103;
        final short WAP = 102;
        final short WIFI_NET = 101;
        final short OTHER_NET = 100;
        // Worked cases: no network gives NONE (103); Wi-Fi alone makes isNetworkAvailable true and
        // isMobileConnected false, giving WIFI_NET (101). Each call queries ConnectivityManager
        // again, so state can change between calls.
        return isNetworkAvailable(context) ? isMobileConnected(context) ? WAP :
               (isNetworkAvailable(context) && !isMobileConnected(context) ? WIFI_NET : OTHER_NET) :
               NONE;
    }
    
    /**
     * Values stored in the first slot of getNetworkTypeArray's result.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_WIFI = 1;
    private static final int TYPE_CELLULAR = 0;
    
    /**
     * Values for the second slot: 2, 3 and 4 match the generation, and 0 means not mobile or an
     * unrecognised subtype.
     */
    private static final int SUBTYPE_UNKNOWN = 0;
    private static final int SUBTYPE_3G = 3;
    private static final int SUBTYPE_2G = 2;
    private static final int SUBTYPE_4G = 4;
    
    /**
     * Get current device network type and subtype
     * @param context
     * @return {type, subtype}
     *   <br>1. network type (wifi, cellular)
     *   <br>2. network subtype (2g, 3g)
     */
    public static int[] getNetworkTypeArray(final Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        int type = TYPE_UNKNOWN;
        int subtype = SUBTYPE_UNKNOWN;
        // Only a fully CONNECTED active network is classified; a missing or still-connecting one
        // leaves {-1, 0}.
        if (activeNetworkInfo != null
                && activeNetworkInfo.getState() == State.CONNECTED) {
            switch (activeNetworkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    type = TYPE_CELLULAR;
                    // Subtypes are grouped by generation: the listed UMTS, EVDO, HSPA and eHRPD
                    // types are 3G; GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G; LTE is 4G; anything
                    // else stays 0.
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            subtype = SUBTYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            subtype = SUBTYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            subtype = SUBTYPE_4G;
                            break;
                        default:
                            subtype = SUBTYPE_UNKNOWN;
                            break;
                    }
                    break;
                // Wi-Fi keeps subtype 0, so a Wi-Fi result is {1, 0}.
                case ConnectivityManager.TYPE_WIFI:
                    type = TYPE_WIFI;
                    break;
                default:
                    type = TYPE_UNKNOWN;
                    break;
            }
        }
        // For example an LTE connection returns {0, 4} and a GPRS one {0, 2}.
        return new int[]{type, subtype};
    }
    
    /**
     * Passes ConnectivityManager.TYPE_MOBILE to getNetworkInfo. A null manager, a null info or an
     * exception all yield false.
     */
    private static boolean isMobileConnected(final Context context) {
        @SuppressWarnings({"WrongConstant", "ResourceType"})final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni == null) {
                return false;
            }
            State ne = ni.getState();
            // A CONNECTING mobile network counts as connected, matching isNetworkAvailable.
            return (ne == State.CONNECTED || ne == State.CONNECTING);
        } catch (final Exception ex) {
            return false;
        }
    }
    
    private static String cache = null;

}
