/*
 * Classifies the device's current connection as none, mobile or wifi and names it. getNetworkName
 * takes the first connected entry from ConnectivityManager and maps a mobile subtype to a
 * Generation stored on the MOBILE constant. It returns "wifi", "2G", "3G", "4G", "mobile" or an
 * empty string.
 */
package com.cmcm.newssdk.onews.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public enum NetworkType {

	NO(0), MOBILE(1), WIFI(2);
	public enum Generation {
		UNKNOW(-1),NO(0), _2G(3), _3G(4), _4G(5);
		private final int code;
		Generation(int code) {
			this.code = code;
		}
	}
	private static NetworkType NETWORK_TYPE = NetworkType.NO;
	/**
	 * This field is state on an enum constant, so the single MOBILE value shares one generation
	 * across callers, and each mobile lookup overwrites it.
	 */
	private Generation generation = Generation.NO;

	private final int code;

	NetworkType(int code) {
		this.code = code;
	}

	public static String getNetworkName(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = null;
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		// Only the first connected network in array order decides the result; with none connected
		// the result stays NO.
		for (NetworkInfo info : netInfo) {
			if (info.isConnected()) {
				activeNetwork = info;
				break;
			}
		}
		NetworkType result = NetworkType.NO;
		if (activeNetwork != null) {
			int type = activeNetwork.getType();
			if(type == ConnectivityManager.TYPE_MOBILE){
				activeNetwork.getSubtype();
				 // Known subtypes map to a generation; e.g. NETWORK_TYPE_LTE sets _4G, which is
				 // later returned as "4G". Every branch writes a generation, so a mobile result
				 // always returns one of the four names.
				 switch (activeNetwork.getSubtype()){
				 case TelephonyManager.NETWORK_TYPE_EHRPD:
				 case TelephonyManager.NETWORK_TYPE_EVDO_0:
				 case TelephonyManager.NETWORK_TYPE_EVDO_A:
				 case TelephonyManager.NETWORK_TYPE_EVDO_B:
				 case TelephonyManager.NETWORK_TYPE_HSPAP:
				 case TelephonyManager.NETWORK_TYPE_HSDPA:
				 case TelephonyManager.NETWORK_TYPE_HSPA:
				 case TelephonyManager.NETWORK_TYPE_UMTS:
					 MOBILE.generation = NetworkType.Generation._3G;
					 break;
				 case TelephonyManager.NETWORK_TYPE_HSUPA:
					 MOBILE.generation = NetworkType.Generation._3G;
					 break;
					 //LTE
				 case TelephonyManager.NETWORK_TYPE_LTE:
					 MOBILE.generation = NetworkType.Generation._4G;
					 break;
					 //2G
				 case TelephonyManager.NETWORK_TYPE_IDEN:
				 case TelephonyManager.NETWORK_TYPE_CDMA:
				 case TelephonyManager.NETWORK_TYPE_EDGE:
				 case TelephonyManager.NETWORK_TYPE_GPRS:
				 case TelephonyManager.NETWORK_TYPE_1xRTT:
					 MOBILE.generation = NetworkType.Generation._2G;
					 break;
					 default:
						 // Subtypes 16 and 17 are matched by raw value and set _2G and _3G; any
						 // other unlisted subtype becomes UNKNOW and is returned as "mobile".
						 if(activeNetwork.getSubtype() == 16){//2g
							 MOBILE.generation = NetworkType.Generation._2G;
						 }else if(activeNetwork.getSubtype() == 17){//3g
							 MOBILE.generation = NetworkType.Generation._3G;
						 }else{
							 MOBILE.generation = NetworkType.Generation.UNKNOW;
						 }
						 break;
				 }
				result = NetworkType.MOBILE;
			}else if(type == ConnectivityManager.TYPE_WIFI){
				result = NetworkType.WIFI;
			}else{
				result = NetworkType.NO;
			}
		}
		if(result==NetworkType.WIFI){
			return "wifi";
		}else if(result==NetworkType.MOBILE){
			if(result.generation==Generation._2G){
				return "2G";
			}else if(result.generation==Generation._3G){
				return "3G";
			}else if(result.generation==Generation._4G){
				return "4G";
			}else if(result.generation==Generation.UNKNOW){
				return "mobile";
			}
		}
		// Reached when nothing is connected or the connected type is neither mobile nor wifi.
		return "";
	}
}
