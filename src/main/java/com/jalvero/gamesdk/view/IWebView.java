/*
 * A WebView that turns JavaScript on as soon as it is constructed and supplies a fixed title for
 * the image picker.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * 社区网页用的WebView：打开JavaScript(网页与SDK互调)
 */
public class IWebView extends WebView {

	public IWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
	}

	/** 网页上传图片时选择器的标题 */
	public String getFileUploadPromptLabel() {
		return "选择图片";
	}
}
