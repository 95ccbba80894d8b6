package com.jalvero.gamesdk.constants;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.view.society.MockData;

/**
 * SDK全局常量与运行时配置（由GYSdk.init与hook/start的配置写入）
 */
public class Constants {
	public static SDKActivity sdkActivity;
	public static long TIME;

	public static String APP_KEY;
	public static String APPSECRET;
	public static String SLUG;
	public static String APP_ID;
	public static String DEVICEID;
	public static String SDK_VERSION = "3.0.0";
	public static boolean IS_PORTRAIT;

	public static String customerQQ = "";
	public static String customerTEL = "";
	public static String customerTime = "";
	public static boolean ALIPAYENABLE;
	public static boolean WXPAYENABLE;
	public static boolean WXPAYENABLE_H5;
	public static boolean WECHAT_PAY_H5;
	public static boolean WXLOGINENABLE;
	public static boolean FLOATBALL_ENABLE;
	public static boolean GIFTS_ENABLE;
	public static boolean YBPAYENABLE;
	public static boolean DKPAYENABLE;
	public static boolean RECHARGE_REAL_AUTH;
	public static boolean ANTI_ADDICTION;
	public static boolean GUEST_RECHARGE;
	public static boolean ISNEWSOCIETY;
	public static boolean TRIALLOGIN;
	public static boolean SDK_REGISTER;
	public static boolean REAL_VERIFIED;
	public static int GAME_ID;
	public static int CATEGORY_ID;
	public static int TYPE_ID;
	public static int TOUTIAOAPP_ID;
	public static int SCENE_TYPE;

	public static String SERVERID;
	public static String ROLEID;
	public static String GAME_NAME = "";
	public static String INVITE_CODE = "";
	public static MockData.DataBean.MicroblogBean microblogBean;

	// intent extras 的键
	public static final String PAY_EXT_STRING = "pay_ext_string";
	public static String USERID = "userid";
	public static final String USERNAME = "username";
	public static final String USERTOKEN = "usertoken";
	public static final String USERTYPE = "usertype";

	public static final String SEND_REALNAME = "https://mapi.gamesdk.example/sms/realname";
	public static final String WLXL_PROTOCOL = "https://m.hd.gamesdk.example/sdk/wap/protocol";
	public static final String WLXL_PRIVACY = "https://m.hd.gamesdk.example/sdk/wap/privacy";
	public static final String Referer = "https://m.hd.gamesdk.example";
	public static final String CAPTCHA_APPID = "gamesdk_captcha";

	public static final int HINT_TEXT_COLOR = 0xff222222;
	public static final int SEND_MESG_TEXT_COLOR = 0xffff8a00;
	public static final int WHITE_COLOR_TEXT = 0xffffffff;
	public static final int PHONE_LOGIN_TEXTCOLOR = 0xff333333;
	public static final int DefaultTextColor = 0xff666666;
}
