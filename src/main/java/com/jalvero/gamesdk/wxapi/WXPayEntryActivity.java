/*
 * Short-lived Activity that receives a WeChat payment result. onCreate hands the launching intent
 * to the WeChat API with this class as the handler, then finishes at once. onResp maps the WeChat
 * code to the SDK code and passes it to the pay callback held by the SDK activity's callback
 * manager.
 */
package com.jalvero.gamesdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.constants.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：把微信的结果交给充值界面（ActivityCallbackManager中登记的回调）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 微信：0成功，-2用户取消，其他失败；SDK：0成功，-1未支付，1失败
	@Override
	public void onResp(BaseResp resp) {
		// If the SDK activity, its callback manager or the callback is null, the result is dropped
		// without notice.
		JalveRoPayCallBack callBack = Constants.sdkActivity == null || Constants.sdkActivity.activityCallbackManager == null
				? null : Constants.sdkActivity.activityCallbackManager.getProxypaycallback();
		if (callBack != null) {
			// For example, errCode -2 gives -1, and any code other than 0 and -2, such as -1,
			// gives 1.
			callBack.onFinished(resp.errCode == 0 ? 0 : resp.errCode == -2 ? -1 : 1);
		}
	}
}
