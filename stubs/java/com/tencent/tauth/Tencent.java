// Stand-in for the QQ SDK's Tencent (QQ's SDK is not here): QQ counts as not installed, so the
// shares do nothing and no result is handled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
	}
}
