/*
 * Reads and writes string preferences by key through the shared SharedPreferencesUtils instance,
 * calling init with the given context before every access; missing keys read as an empty string.
 */
package com.jalvero.gamesdk.util.sp;

import android.content.Context;

import cn.oblavia.quicksdk.common.SharedPreferencesUtils;

public class SPUtils {

	private static SharedPreferencesUtils sp(Context context) {
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
		sp.init(context, null);
		return sp;
	}

	public static String getString(Context context, String key) {
		return sp(context).get(key, "");
	}

	public static void putString(Context context, String key, String value) {
		sp(context).put(context, key, value);
	}
}
