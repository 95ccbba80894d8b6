package com.jalvero.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.view.floatball.FloatWindowManager;

/**
 * 游戏调用SDK的入口
 */
public class GYSdk {
	private static UserInfo userInfo;

	public static void init(Activity activity, String appKey, String appSecret, String slug, boolean isPortrait) {
		Constants.APP_KEY = appKey;
		Constants.APPSECRET = appSecret;
		Constants.SLUG = slug;
		Constants.IS_PORTRAIT = isPortrait;
	}

	/** 第六个参数的含义未知，不使用 */
	public static void init(Activity activity, String appKey, String appSecret, String slug, boolean isPortrait,
			boolean unused) {
		init(activity, appKey, appSecret, slug, isPortrait);
	}

	public static void doSdkLogin(Activity activity, boolean isLandScape, boolean transparent) {
		activity.startActivity(GYSdkUtil.getLoginIntent(activity, isLandScape, transparent));
	}

	public static void changeAccount(Activity activity) {
		activity.startActivity(GYSdkUtil.getChangeAccountIntent(activity));
	}

	public static void pay(Activity activity, float money, String productName, String uid, String token,
			String serverId, String roleId, String ext) {
		activity.startActivity(GYSdkUtil.getPayIntent(activity, money, productName, uid, token, serverId, roleId, ext,
				!Constants.IS_PORTRAIT, false));
	}

	public static void doSdkQuit(Activity activity, boolean isLandScape) {
		GYSdkUtil.SdkQuit(activity, isLandScape);
	}

	public static void clear() {
		dismissFloatBall();
		userInfo = null;
	}

	public static void showFloatBall(Activity activity) {
		FloatWindowManager.getInstance().applyOrShowFloatWindow(activity);
	}

	public static void hideFloatBall() {
		FloatWindowManager.getInstance().hideFloatWindow();
	}

	public static void dismissFloatBall() {
		FloatWindowManager.getInstance().dismissFloatWindow();
	}

	/** 实名认证 */
	public static void Realnameauthentication(Context context) {
		start(context, GYSdkUtil.Realnameauthentication(context));
	}

	/** 个人中心 */
	public static void showUserCenter(Context context) {
		if (userInfo != null) {
			start(context, GYSdkUtil.getCenterIntent(context, userInfo));
		}
	}

	/** 礼包 */
	public static void showGifts(Context context) {
		if (userInfo != null) {
			start(context, GYSdkUtil.getGiftsIntent(context, userInfo));
		}
	}

	/** 社区 */
	public static void showSociety(Context context) {
		if (userInfo != null) {
			start(context, GYSdkUtil.getSocietyIntent(context, userInfo));
		}
	}

	/** 主播抽奖 */
	public static void showDraw(Context context) {
		if (userInfo != null) {
			start(context, GYSdkUtil.getDrawIntent(context, userInfo));
		}
	}

	/** 活动页 */
	public static void showActivityPage(Context context) {
		if (userInfo != null) {
			start(context, GYSdkUtil.getActIntent(context, userInfo));
		}
	}

	/** app进游戏登录 */
	public static void appToGameLogin(Context context, boolean isLandScape, boolean transparent) {
		start(context, GYSdkUtil.getAppToGameLoginIntent(context, isLandScape, transparent));
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static void changeUserType(int usertype) {
		userInfo.setUsertype(usertype);
	}
}
