package com.jalvero.gamesdk.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Base {
	private static Base instance;
	private Context context;

	public static synchronized Base getInstance(Context context) {
		if (instance == null) {
			instance = new Base();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public void toast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
