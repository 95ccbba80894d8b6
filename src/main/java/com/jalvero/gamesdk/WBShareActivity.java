package com.jalvero.gamesdk;

import android.app.Activity;

/**
 * 新浪微博分享页。微博 SDK 不在此处，视为未安装微博
 */
public class WBShareActivity extends Activity {
	public static boolean installWb = false;
}
