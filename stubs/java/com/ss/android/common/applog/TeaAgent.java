// Stand-in for the Toutiao (TeaAgent) analytics SDK (not available here): the called members, doing nothing.
package com.ss.android.common.applog;

public class TeaAgent {

	public static void init(TeaConfig config) {
	}

	public static void setDebug(boolean debug) {
	}
}
