// Stand-in for the JalveRo BI analytics agent (not available here): the members the app calls, doing nothing.
package cn.jalvero2144.guangyubi;

import android.content.Context;

public class JalveRoAgent {

	public static void setUid(int uid) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
