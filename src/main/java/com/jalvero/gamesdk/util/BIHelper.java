/*
 * Event reporting that only writes a debug log line with the event name, success flag and data.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件(登录、注册、支付等)，这里只记日志
 */
public class BIHelper {

	public static void onSetEvent(Context context, int success, String event, String data) {
		Log.d("BIHelper", event + " success=" + success + " data=" + data);
	}
}
