package com.jalvero.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class Device {

	/** 设备id：ANDROID_ID，取不到时用首次生成并保存的随机id */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences("gysdk_device", Context.MODE_PRIVATE);
		id = sp.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("device_id", id).apply();
		}
		return id;
	}
}
