/*
 * Reads the ANDROID_ID secure setting as the device identifier.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.provider.Settings;

public class Device {

	/** 设备id：ANDROID_ID */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
