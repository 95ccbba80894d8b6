package com.jalvero.gamesdk.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("gysdk_config", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}
}
