package com.jalvero.gamesdk.constants;

import com.jalvero.gamesdk.callback.JalveRoPayCallBack;

/**
 * 保存支付回调，供微信支付结果页取用
 */
public class ActivityCallbackManager {
	private JalveRoPayCallBack proxypaycallback;

	public void setProxypaycallback(JalveRoPayCallBack callback) {
		proxypaycallback = callback;
	}

	public JalveRoPayCallBack getProxypaycallback() {
		return proxypaycallback;
	}

	public void clear() {
		proxypaycallback = null;
	}
}
