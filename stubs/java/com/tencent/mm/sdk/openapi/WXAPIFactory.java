// Stand-in for the WeChat OpenSDK's WXAPIFactory (WeChat's SDK is not here). WeChat counts as not
// installed unless a test's own call to setWXAppInstalledForTest says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	static boolean installed;

	public static void setWXAppInstalledForTest(boolean wxInstalled) {
		installed = wxInstalled;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI();
	}
}
