// Stand-in for the WeChat OpenSDK's IWXAPI (WeChat's SDK is not here): WeChat counts as not
// installed (see WXAPIFactory.setWXAppInstalledForTest) and nothing is sent anywhere. handleIntent
// hands an intent's int extra "errCode" to the handler as WeChat's answer.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {
	public boolean isWXAppInstalled() {
		return WXAPIFactory.installed;
	}

	public boolean isWXAppSupportAPI() {
		return WXAPIFactory.installed;
	}

	public boolean registerApp(String appId) {
		return WXAPIFactory.installed;
	}

	public boolean sendReq(BaseReq req) {
		return WXAPIFactory.installed;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra("errCode")) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra("errCode", 0);
		handler.onResp(resp);
		return true;
	}
}
