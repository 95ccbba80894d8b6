/*
 * Classifies the active connection as wifi, mobile or none. Each getInstance call creates a new
 * object that holds the application context.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtil {
	private final Context context;

	private NetworkTypeUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static NetworkTypeUtil getInstance(Context context) {
		return new NetworkTypeUtil(context);
	}

	/** "wifi"、"mobile"，没有网络时"none" */
	public String getNetworkType() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
