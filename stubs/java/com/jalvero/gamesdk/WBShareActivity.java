// Stand-in for the SDK's Weibo share page (the Weibo SDK and client are not here): Weibo counts as not installed.
package com.jalvero.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 新浪微博分享页（宿主以 包名+".WBShareActivity" 继承并注册）。微博 SDK 与客户端不在此处，视为未安装微博：
 * 只通知分享开始，随即关闭，不会有分享结果。
 */
public class WBShareActivity extends Activity {
	public static boolean installWb = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendBroadcast(new Intent("com.jalvero.gamesdk.share.start").setPackage(getPackageName()));
		finish();
	}
}
