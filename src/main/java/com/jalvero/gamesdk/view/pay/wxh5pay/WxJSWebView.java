/*
 * A WebView subclass whose constructor only calls the platform constructor and changes no
 * settings.
 */
package com.jalvero.gamesdk.view.pay.wxh5pay;

import android.content.Context;
import android.webkit.WebView;

/**
 * 微信H5支付页面使用的WebView
 */
public class WxJSWebView extends WebView {

	public WxJSWebView(Context context) {
		super(context);
	}
}
