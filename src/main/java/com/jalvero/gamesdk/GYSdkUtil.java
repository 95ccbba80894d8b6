/*
 * Builds request parameter maps and sends them through the shared HttpSender singleton for
 * account, verification, gift, content and payment calls. It also builds Intents that open
 * SDKActivity with a functioncode extra plus user or payment extras. Many calls add a "pos" value
 * taken from DeviceHelper. Each of the four payment methods first resets the shared
 * IndentConstants order number, amount and user, then posts an order-create request; on success it
 * stores the returned "sn" and hands off to its payment channel, while the alipay path runs the
 * blocking PayTask on TaskPool and turns its status string into onFinished codes. The static
 * messageView keeps the exit dialog between SdkQuit calls.
 */
package com.jalvero.gamesdk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cyrobex.tractor.listener.LoadListener;
import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.cyrobex.tractor.task.Task;
import com.cyrobex.tractor.task.TaskPool;
import com.cyrobex.tractor.utils.LogUtils;
import com.jalvero.gamesdk.alipay.PayResult;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.constants.IndentConstants;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.http.HttpSender;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Device;
import com.jalvero.gamesdk.util.DeviceHelper;
import com.jalvero.gamesdk.util.MD5;
import cn.oblavia.quicksdk.common.SharedPreferencesUtils;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.view.MessageView;
import com.jalvero.gamesdk.view.pay.PayView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * SDK发起的网络请求及页面跳转intent
 */
public class GYSdkUtil {
	/**
	 * Exit dialog shared across SdkQuit calls; both dialog buttons set it back to null, so the
	 * next SdkQuit builds a new dialog instead of toggling the old one.
	 */
	private static MessageView messageView = null;

	/**
	 * Picks the endpoint and key set from the user's token. With a token it sends the
	 * mobile-active request with uid, newusername and usertoken; without one it sends the
	 * password-update request with the current username and password.
	 */
	public static void updatePass(Context activity, UserInfo user, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		String urlString = "https://mapi.gamesdk.example/retrieve/updatepwd";
		String usertoken = user.getUsertoken();
		String username = user.getUsername();
		String newpass = user.getNewpass();
		// TextUtils.isEmpty treats null and "" the same, so either value takes the password-update
		// branch even when a userpass is present.
		if (!TextUtils.isEmpty(usertoken)) {
			urlString = "https://mapi.gamesdk.example/sms/mobileactive";
			param.put("usertoken", usertoken);
			param.put("newusername", username);
			param.put("uid", user.getUid());
		} else {
			param.put("username", username);
			param.put("password", user.getUserpass());
		}
		// newpassword and pos are added after the branch, so in this LinkedHashMap they come after
		// the branch-specific keys.
		param.put("newpassword", newpass);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().post(urlString, null, param, bindListener, tag);
	}

	/**
	 * Reports the first launch with device model, MAC and OS version, sending the single deviceId
	 * under idfa, idfv and openudid alike. No tag is passed, unlike most calls in this class.
	 */
	public static void firstStart(Context activity, String deviceId, LoadListener listener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("appkey", Constants.APP_KEY);
		param.put("device_name", DeviceHelper.getInstance(activity).getModel());
		param.put("idfa", deviceId);
		param.put("idfv", deviceId);
		param.put("mac", DeviceHelper.getInstance(activity).getMacAddress());
		param.put("openudid", deviceId);
		param.put("ostype", "android");
		param.put("osversion", DeviceHelper.getInstance(activity).getSysVersion());
		HttpSender.instance().post("https://cpa.mapi.gamesdk.example/v1/receive/first_start", null, param, listener);
	}

	/**
	 * Same payload as firstStart plus platform_id set to the uid, sent to the login-report
	 * endpoint; keep the two key sets aligned when either changes.
	 */
	public static void cpaLogin(Context activity, String uid, String deviceId, LoadListener listener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("appkey", Constants.APP_KEY);
		param.put("device_name", DeviceHelper.getInstance(activity).getModel());
		param.put("idfa", deviceId);
		param.put("idfv", deviceId);
		param.put("mac", DeviceHelper.getInstance(activity).getMacAddress());
		param.put("openudid", deviceId);
		param.put("ostype", "android");
		param.put("osversion", DeviceHelper.getInstance(activity).getSysVersion());
		param.put("platform_id", uid);
		HttpSender.instance().post("https://cpa.mapi.gamesdk.example/v1/receive/info_login", null, param, listener);
	}

	/**
	 * Fetches remote config with a fixed os value and the SDK slug and version as query
	 * parameters; nothing device-specific is read, so no Context is taken.
	 */
	public static void getShareInfo(LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("os", "1");
		param.put("slug", Constants.SLUG);
		param.put("version", Constants.SDK_VERSION);
		HttpSender.instance().get("http://m.config.gamesdk.example/config", null, param, bindListener);
	}

	/**
	 * Sends the community navigation request. The uuid comes from getUUid, so it changes whenever
	 * the device id or package name changes.
	 */
	public static void getSociety(Context activity, String uid, String usertoken, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("slug", Constants.SLUG);
		param.put("usertoken", usertoken);
		param.put("uuid", getUUid(activity));
		param.put("appkey", Constants.APP_KEY);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().get("https://m.hd.gamesdk.example/sdk/api2/nav", null, param, bindListener, tag);
	}

	/**
	 * Only the slug is sent; the result goes to bindListener with the given tag.
	 */
	public static void getPortraitCarousel(Context activity, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("slug", Constants.SLUG);
		HttpSender.instance().get("http://m.hd.gamesdk.example/sdk/v3/ads", null, param, bindListener, tag);
	}

	/**
	 * 获取设备id与包名拼接成的uuid
	 *
	 * @param activity
	 * @return
	 */
	public static String getUUid(Context activity) {
		// Joins the two strings with no separator, so device id "abc" in package "com.game.x"
		// gives "abccom.game.x".
		return Device.getDeviceId(activity) + activity.getPackageName();
	}

	/**
	 * 获取客服信息
	 */
	public static void getCustomerData(Context activity, LoadListener bindListener, Object tag) {
		// Like getCommonProblem and getActiveList, this sends only the slug as a GET query; the
		// endpoint path alone selects the content.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("slug", Constants.SLUG);
		HttpSender.instance().get("http://m.hd.gamesdk.example/sdk/api2/kfcontact", null, param, bindListener, tag);
	}

	/**
	 * 获取常见问题
	 */
	public static void getCommonProblem(Context activity, LoadListener bindListener, Object tag) {
		// Differs from getCustomerData only in the endpoint path.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("slug", Constants.SLUG);
		HttpSender.instance().get("http://m.hd.gamesdk.example/sdk/api2/faq", null, param, bindListener, tag);
	}

	/**
	 * 获取游戏公告页面
	 */
	public static void getActiveList(Context activity, LoadListener bindListener, Object tag) {
		// Differs from getCustomerData only in the endpoint path.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("slug", Constants.SLUG);
		HttpSender.instance().get("http://m.hd.gamesdk.example/sdk/api2/actlist", null, param, bindListener, tag);
	}

	/**
	 * 激活
	 * @param username
	 * @param password
	 * @param captcha_token
	 * @param real_name
	 * @param id_card
	 * @param mobile
	 * @param vcode
	 * @param bindListener
	 * @param tag
	 *
	 */
	protected static void activies(Context activity, String username, String password, String captcha_token,
								   String real_name, String id_card, String mobile, String vcode, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Prefers the stored account from UserDao.getShiWan. When that returns null, uid and
		// usertoken come from SpUtil instead, so the request carries credentials from one of the
		// two stores.
		UserInfo userInfo = new UserDao(activity).getShiWan();
		String uid;
		String usertoken;
		if (userInfo==null){
			uid = SpUtil.getInstance(activity).getUid();
			usertoken =SpUtil.getInstance(activity).getToken();
		}else{
			uid=userInfo.getUid();
			usertoken =userInfo.getUsertoken();

		}
		param.put("uid", uid);
		param.put("usertoken", usertoken);
		param.put("newusername", username);
		param.put("newpassword", password);
               // real_name and id_card are sent together, gated only on real_name, so a null
               // real_name leaves out both keys even when id_card is set.
               if (real_name!=null){
               	param.put("real_name", real_name);
               	param.put("id_card", id_card);
			   }
			   
		// pos, captcha_token, mobile and vcode are always put, whatever their values.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("captcha_token", captcha_token);
		param.put("mobile", mobile);
		param.put("vcode", vcode);
		HttpSender.instance().post("https://mapi.gamesdk.example/guest/active", null, param, bindListener, tag);

	}

	/**
	 * 获取账号绑定状态
	 * 
	 * @param username
	 * @param bindListener
	 * @param tag
	 */
	public static void getBindstatus(Context activity, String username, LoadListener bindListener, Object... tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// pos is always sent, and username only when it is non-null. The tag varargs array is
		// passed on as the request tag.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (username != null) {
			param.put("username", username);
		}
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/bindstatus", null, param, bindListener, tag);
	}

	/**
	 * 根据uid获取绑定状态
	 */
	public static void getCenterBindstatus(Context activity, String uid, LoadListener bindListener, Object... tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Looks up the bind status by uid rather than by username.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("uid", uid);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/uidgetbindstatus", null, param, bindListener, tag);
	}

	/**
	 * 获取手机用户 找回密码验证码
	 */
	protected static void getFoundMsg(Context activity, String username, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Same shape as getBindstatus but posts to the send-message endpoint to request a
		// password-recovery code.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (username != null) {
			param.put("username", username);
		}
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/sendmsg", null, param, bindListener, tag);
	}

	/**
	 * 验证码是否正确 ，获取token
	 */
	protected static void VerifyMessage(Context activity, String uid, String token, String vcode,
			LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Sends the uid and token pair together with the entered vcode; changePass later sends the
		// same uid and token pair with the new password.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("uid", uid);
		param.put("token", token);
		param.put("vcode", vcode);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/verifymsg", null, param, bindListener, tag);
	}

	/**
	 * 更改密码
	 */
	protected static void changePass(Context activity, String uid, String token, String password,
			LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// password here is the new password; no old password is sent, so the uid and token pair is
		// the only credential.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("uid", uid);
		param.put("token", token);
		param.put("password", password);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/modifypwd", null, param, bindListener, tag);
	}

	/**
	 * 邮箱找回密码
	 */
	protected static void getEmail(Context activity, String username, String email, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Posts username and email for email recovery; this overload takes no tag.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("username", username);
		param.put("email", email);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/sendemail", null, param, bindListener);
	}

	/**
	 * First of four phone-rebinding calls, whose endpoint paths end in one, two, three and four.
	 * Nothing in this class enforces that order, so the caller must run them in sequence.
	 */
	public static void sendOldPhoneCode(Context activity, String uid, String mobile, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("mobile", mobile);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/sendcodeone", null, param, bindListener);

	}

	/**
	 * Sends the code received on the old phone along with the smstoken passed in by the caller;
	 * rebindNewPhone later sends the same five keys.
	 */
	public static void verifyOldPhoneCode(Context activity, String uid, String usertoken, String mobile, String vcode,
			String smstoken, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("vcode", vcode);
		param.put("mobile", mobile);
		param.put("smstoken", smstoken);
		param.put("usertoken", usertoken);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/verifycodetwo", null, param, bindListener);
	}

	/**
	 * Same two keys as sendOldPhoneCode, but here mobile is the new number.
	 */
	public static void sendNewPhoneCode(Context activity, String uid, String mobile, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("mobile", mobile);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/sendcodethree", null, param, bindListener);
	}

	/**
	 * Completes the rebind with the new number's code; the key set matches verifyOldPhoneCode.
	 */
	public static void rebindNewPhone(Context activity, String uid, String usertoken, String mobile, String vcode,
			String smstoken, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("vcode", vcode);
		param.put("mobile", mobile);
		param.put("smstoken", smstoken);
		param.put("usertoken", usertoken);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/rebindmobilefour", null, param, bindListener);
	}

	/**
	 * The caller supplies the full URL, so one builder serves every endpoint that takes just uid
	 * and mobile.
	 */
	public static void sendPhoneMessage(String url, String uid, String mobile, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("mobile", mobile);
		HttpSender.instance().post(url, null, param, bindListener, tag);
	}

	/**
	 * Caller-supplied URL with uid as the only parameter.
	 */
	public static void sendCodeOnePlus(String url, String uid, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		HttpSender.instance().post(url, null, param, bindListener, tag);
	}

	/**
	 * Requests an email code. bindEmail then sends the code together with the emailtoken the
	 * caller obtained, both tied to Constants.APP_KEY.
	 */
	public static void sendChangeEmailMsg(String uid, String email, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("email", email);
		param.put("appkey", Constants.APP_KEY);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/sendemailvcode", null, param, bindListener, tag);
	}

	/**
	 * Confirms the email binding with vcode and emailtoken.
	 */
	public static void bindEmail(String uid, String vcode, String emailtoken, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("vcode", vcode);
		param.put("emailtoken", emailtoken);
		param.put("appkey", Constants.APP_KEY);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/verifyemailcode", null, param, bindListener, tag);
	}

	/**
	 * Same keys as rebindNewPhone, but the URL and tag come from the caller.
	 */
	public static void bindPhoneMessage(String url, String uid, String usertoken, String mobile, String vcode,
			String smstoken, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("vcode", vcode);
		param.put("mobile", mobile);
		param.put("smstoken", smstoken);
		param.put("usertoken", usertoken);
		HttpSender.instance().post(url, null, param, bindListener, tag);
	}

	/**
	 * Sets the new username and password for the uid and token pair; unlike activies, no pos,
	 * captcha or mobile is added.
	 */
	public static void mobleActiveThree(String uid, String usertoken, String username, String password,
			LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("newusername", username);
		param.put("newpassword", password);
		param.put("usertoken", usertoken);
		HttpSender.instance()
				.post("https://mapi.gamesdk.example/retrieve/mobileactivethree", null, param, bindListener, tag);
	}

	/**
	 * 游戏注册接口
	 * mobile 手机注册时使用
	 */
	public static void userRegister(Context activity, String username, String password, String real_name, String id_card, String mobile, String captcha_token, String vcode, LoadListener bindListener, Object tag) {
		// mobile is added only when non-empty, so a username-only registration sends no mobile
		// key; real_name and id_card follow the same real_name gate as activies.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("username", username);
		if (!TextUtils.isEmpty(mobile)) {
			param.put("mobile", mobile);
		}
		param.put("password", password);
		param.put("captcha_token", captcha_token);
		param.put("vcode", vcode);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (real_name!=null){
			param.put("real_name", real_name);
			param.put("id_card", id_card);
		}
		HttpSender.instance().post("https://mapi.gamesdk.example/user/register", null, param, bindListener, tag);
	}

	/**
	 * 实名验证
	 */
	public static void bindUserBindIdCard(Context activity, String uid, String usertoken, String real_name, String id_card,String mobile,String vcode, LoadListener bindListener, Object tag) {
		// Sends all six values unconditionally to the ID-card bind endpoint.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("usertoken", usertoken);
		param.put("real_name", real_name);
		param.put("id_card", id_card);
		param.put("mobile", mobile);
		param.put("vcode", vcode);
		HttpSender.instance().post("https://mapi.gamesdk.example/user/bind/idCard", null, param, bindListener, tag);
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public static String getOrderInfo(String ldg_reorder_id, float ldg_payprice) {
		// partner id
		String orderInfo = "partner=" + "\"" + "YOUR_ALIPAY_PARTNER_ID" + "\"";

		// seller
		orderInfo += "&";
		// Every value is wrapped in double quotes and pairs are joined with "&", in a fixed order.
		orderInfo += "seller_id=" + "\"" + "seller@shop.example" + "\"";

		// out_trade_no
		orderInfo += "&";
		// The caller's order id goes in verbatim, for example out_trade_no="R1001".
		orderInfo += "out_trade_no=" + "\"" + ldg_reorder_id + "\"";

		// subject, product name
		orderInfo += "&";
		// Both subject and body come from constants, so the order does not name the purchased
		// product.
		orderInfo += "subject=" + "\"" + Constants.GAME_NAME + "\"";

		// item description
		orderInfo += "&";
		orderInfo += "body=" + "\"" + "supergame" + "\"";

		// price
		orderInfo += "&";
		// The price uses Java's float-to-string form, so 6f becomes "6.0" and 0.1f becomes "0.1",
		// unlike the hundredths integer the order-create requests send.
		orderInfo += "total_fee=" + "\"" + ldg_payprice + "\"";

		// notify url
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + "https://mapi.gamesdk.example/trade/notify/alipay" + "\"";

		// service
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// payment type
		orderInfo += "&payment_type=\"1\"";

		// The fixed service, payment type, charset, timeout and show_url pairs follow the notify
		// URL.
		orderInfo += "&_input_charset=\"utf-8\"";

		// 未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		orderInfo += "&show_url=\"m.alipay.com\"";

		// For ("R1", 6f) the result starts partner="…"&seller_id="…"&out_trade_no="R1" and
		// includes total_fee="6.0" before the fixed trailing pairs.
		return orderInfo;

	}

	/**
	 * 获取短信验证码
	 */
	public static void SMSRegister(Context activity, String token, String mobile, String username, String captcha_token, LoadListener bindListener) {
		// Adds mobile and username only when each is non-null, plus captcha_token and pos.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("captcha_token", captcha_token);
		if (mobile != null) {
			param.put("mobile", mobile);
		}
		if (username != null) {
			param.put("username", username);
		}
		HttpSender.instance().post("https://mapi.gamesdk.example/sms/send", null, param, bindListener);
	}

	/**
	 * token：变量名type，当前注册返回的token跟随返回即可！不需做校验
	 * mobile：会员填写的手机号码
	 * username：会员填写的账号名称
	 * vcode：会员接收到的短信验证码
	 * pwd：会员填写的密码
	 *
	 * username 和 mobile 接收到sms/send接口传递的所有参数。mobile与username两者选一。
	 */
	public static void smsVerfy(Context activity, String type, String token, String mobile, String username,
			String vcode, String pwd, LoadListener bindListener) {
		// token is always sent; mobile, username, vcode and pwd are each added only when non-null,
		// so a null pwd leaves out the key rather than sending an empty value.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("token", token);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (mobile != null) {
			param.put("mobile", mobile);
		}
		if (username != null) {
			param.put("username", username);
		}
		if (vcode != null) {
			param.put("vcode", vcode);
		}
		if (pwd != null) {
			param.put("pwd", pwd);
		}
		HttpSender.instance()
				.post("https://mapi.gamesdk.example/sms/verify", null, param, bindListener);
	}

	/**
	 * 获取游戏礼包
	 */
	public static void getGifts(String uuid, Context activity, LoadListener bindListener, Object tag) {
		// Uses HttpSender.postGifts, which also takes the Context; the four keys match
		// getUserGifts and only the path differs.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uuid", uuid);
		param.put("category_id", Constants.CATEGORY_ID);
		param.put("game_id", Constants.GAME_ID);
		param.put("type_id", Constants.TYPE_ID);
		HttpSender.instance().postGifts("https://rest.lb.gamesdk.example/sdk/categorylist", activity, null, param, bindListener, tag);
	}

	/**
	 * 获取用户的游戏礼包
	 */
	public static void getUserGifts(String uuid, Context activity, LoadListener bindListener, Object tag) {
		// Same parameters as getGifts, sent to the per-uuid list endpoint.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uuid", uuid);
		param.put("category_id", Constants.CATEGORY_ID);
		param.put("game_id", Constants.GAME_ID);
		param.put("type_id", Constants.TYPE_ID);
		HttpSender.instance().postGifts("https://rest.lb.gamesdk.example/sdk/uuidlist", activity, null, param, bindListener, tag);
	}

	/**
	 * 获取游戏广告
	 */
	public static void getBanner(LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Banner request keyed by appkey and slug only, with no user or device data.
		param.put("appkey", Constants.APP_KEY);
		param.put("slug", Constants.SLUG);
		HttpSender.instance().post("https://mapi.gamesdk.example/ball/index", null, param, bindListener, tag);
	}

	/**
	 * 领取礼包
	 * 
	 * @param uuid
	 * @param key
	 * @param secret
	 * @param bindListener
	 * @param tag
	 */
	public static void receiveGift(String uuid, String key, String secret, LoadListener bindListener, Object tag) {
		// Goes through HttpSender.receiveGift rather than post; key and secret are passed on
		// exactly as received.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uuid", uuid);
		param.put("key", key);
		param.put("secret", secret);
		HttpSender.instance().receiveGift("https://rest.lb.gamesdk.example/general/get", null, param, bindListener, tag);
	}

	/**
	 * 获取实名认证状态
	 * 
	 * @param uid
	 * @param bindListener
	 * @param tag
	 */
	public static void checkoutIDVerify(String uid, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Posts to the same endpoint as verifyID; this call adds type 1 and no name or card, while
		// verifyID adds name and card without type.
		param.put("uid", uid);
		param.put("appkey", Constants.APP_KEY);
		param.put("type", 1);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/bindidcard", null, param, bindListener, tag);
	}

	/**
	 * 实名认证
	 */
	public static void verifyID(String uid, String name, String ID, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// The name and ID are sent under real_name and id_card, the same keys that userRegister
		// and bindUserBindIdCard use.
		param.put("uid", uid);
		param.put("appkey", Constants.APP_KEY);
		param.put("real_name", name);
		param.put("id_card", ID);
		HttpSender.instance().post("https://mapi.gamesdk.example/retrieve/bindidcard", null, param, bindListener, tag);
	}

	/**
	 * 快速登录
	 */
	protected static void guestLogin(Context activity, String token, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Creates a guest account from pos and the captcha token alone.
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		param.put("captcha_token", token);
		HttpSender.instance().post("https://mapi.gamesdk.example/guest/register", null, param, bindListener);
	}

	public static void userLogin(Context activity, String username, String password, String token,
			LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// username.trim() runs outside the try, so a null username throws to the caller. A null
		// password is caught at its trim, and the request then goes out without a password key.
		param.put("username", username.trim());
		try {
			param.put("password", password.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		param.put("captcha_token", token);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().post("https://mapi.gamesdk.example/user/login", null, param, bindListener);
	}

	/**
	 * 自动登录
	 */
	protected static void autoLogin(Context activity, String uid, String usertoken, String token,
			LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Sends the stored uid and usertoken, with Constants.SCENE_TYPE under the secne_type key
		// exactly as spelled.
		param.put("uid", uid);
		param.put("usertoken", usertoken);
		param.put("secne_type", Constants.SCENE_TYPE);
		param.put("captcha_token", token);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().post("https://mapi.gamesdk.example/user/autologin", null, param, bindListener, tag);
	}

	/**
	 * 账号绑定wx查看接口
	 */
	protected static void bindInfo(Context activity, String uid, String usertoken, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Sends only uid and usertoken to read the account's bind info.
		param.put("uid", uid);
		param.put("usertoken", usertoken);
		HttpSender.instance().post("https://mapi.gamesdk.example/user/bind/info", null, param, bindListener, tag);
	}


	/**
	 * 微信自动登录
	 */
	protected static void wxAutoLogin(Context activity, String uid, LoadListener bindListener,
			Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// Checks the bound account by uid and Constants.APP_ID; no usertoken is sent.
		param.put("uid", uid);
		param.put("appid", Constants.APP_ID);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().post("https://ptlogin.gamesdk.example/bindwx/checkexpire", null, param, bindListener, tag);
	}

	/**
	 * 异常上报
	 */
	public static void uploadCrashLog(String url, String logMsg, LoadListener bindListener, Object tag) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		// The URL comes from the caller; the fixed app_version and os values go along with the log
		// text.
		param.put("app_version", "1.0.4");
		param.put("os", 1);
		param.put("data", logMsg);
		HttpSender.instance().post(url, null, param, bindListener, tag);
	}

	/**
	 * 易宝点卡支付
	 * @param activity
	 * @param money
	 * @param productName
	 * @param serverid
	 * @param roleid
	 * @param cardnum
	 * @param cardpass
	 * @param cardMoney
	 * @param frpid
	 * @param uid
	 * @param extString
	 * @param paycallback
	 * @param tag
	 */
	public static void ybdkpay(final Activity activity, final float money, String productName, String serverid,
			String roleid, String cardnum, String cardpass, int cardMoney, String frpid, String uid, String extString,
			final PayView paycallback, Object tag) {
		// Clearing indentNum before the request means a failed order leaves it empty instead of
		// holding the previous order's sn. money and userId are set now so later payment steps
		// read this payment's values.
		IndentConstants.indentNum = "";
		IndentConstants.money = money;
		IndentConstants.userId =uid;
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("server_id", serverid);
		param.put("role_id", roleid);
		param.put("product_id", productName);
		// Sends money as integer hundredths. 6.0f becomes "600", and Math.round absorbs float
		// error, so a product such as 28.999998 still becomes "29".
		param.put("money", "" + Math.round(money * 100));
		param.put("paytype", "yeepaycard");
		param.put("card_no", cardnum);
		param.put("card_pwd", cardpass);
		// The card's face value is sent as the int given, not scaled like money.
		param.put("card_amt", cardMoney);
		param.put("pd_frpid", frpid);
		param.put("body", Constants.GAME_NAME);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		// pass_param is sent only for a non-empty extString, so null and "" both leave out the
		// key.
		if (!TextUtils.isEmpty(extString)) {
			param.put("pass_param", extString);
		}
		// The BI start event is recorded before the request, so it is logged even when the order
		// request fails.
		BIHelper.onSetEvent(activity, 1, "start_yeepaycard", uid);
		HttpSender.instance().post("https://mapi.gamesdk.example/v3/trade/order/create", null, param,
				new LoadListenerImpl(activity, "正在请求") {
					// On "success" it stores the returned sn in IndentConstants and then calls
					// invokeDKPay. Otherwise key "0" carries the error text, which is passed to
					// onException after TOActive runs for errorno -1.
					public void onSuccess(Object object) {
						super.onSuccess(object);
						HttpResponse response = (HttpResponse) object;
						String result = response.string();
						try {
							JSONObject json = new JSONObject(result);
							if (json.has("status")) {
								if (json.getString("status").equals("success")) {
									IndentConstants.indentNum = json.getString("sn");
									paycallback.invokeDKPay();
								} else {
									if (json.has("0")) {
										try {
											if (json.has("errorno")) {
												if (json.getInt("errorno") == -1) {
													((SDKActivity) activity).TOActive();
												}
											}
											Exception e = new Exception(json.getString("0"));
											paycallback.onException(e);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										// A non-success response with no "0" key shows the status
										// in a toast and finishes the activity, ending the pay
										// screen without calling paycallback.
										Toast.makeText(activity,
												"获取支付订单失败--status=" + json.getString("status"), Toast.LENGTH_LONG).show();
										activity.finish();
									}
								}
							}

						} catch (Exception e) {
							// Any JSON parse or missing-key error while handling the response is
							// reported as onFinished(1).
							paycallback.onFinished(1);
						}
					}

					// On network failure the delivered object is cast to Exception and forwarded
					// unchanged.
					public void onFail(Object object) {
						super.onFail(object);
						Exception e = (Exception) object;
						paycallback.onException(e);
					}
				}, tag);
	}

	/**
	 * Same order-create flow as ybdkpay, but with paytype yeepay and no card fields; on success
	 * the response's url is handed to invokeYibaoPay.
	 */
	public static void ybPay(final Activity activity, final float money, String productName, String uid,
			String serverid, String roleid, String extString, final PayView paycallback, Object tag) {
		IndentConstants.indentNum = "";
		IndentConstants.money = money;
		IndentConstants.userId =uid;
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("server_id", serverid);
		param.put("role_id", roleid);
		param.put("product_id", productName);
		// Same hundredths conversion as ybdkpay: 12.5f is sent as "1250".
		param.put("money", "" + Math.round(money * 100));
		param.put("paytype", "yeepay");
		param.put("body", Constants.GAME_NAME);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (!TextUtils.isEmpty(extString)) {
			param.put("pass_param", extString);
		}

		BIHelper.onSetEvent(activity, 1, "start_yeepay", uid);
		HttpSender.instance().post("https://mapi.gamesdk.example/v3/trade/order/create", null, param,
				new LoadListenerImpl(activity, "正在请求") {
					public void onSuccess(Object object) {
						super.onSuccess(object);
						HttpResponse response = (HttpResponse) object;
						String result = response.string();
						try {
							JSONObject json = new JSONObject(result);
							if (json.has("status")) {
								if (json.getString("status").equals("success")) {
									IndentConstants.indentNum = json.getString("sn");
									// getString throws when url is absent, and the outer catch
									// turns that into onFinished(1).
									String url = json.getString("url");
									paycallback.invokeYibaoPay(url);
								} else {
									if (json.has("0")) {
										try {
											if (json.has("errorno")) {
												if (json.getInt("errorno") == -1) {
													((SDKActivity) activity).TOActive();
												}
											}
											Exception e = new Exception(json.getString("0"));
											paycallback.onException(e);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(activity,
												"获取支付订单失败--status=" + json.getString("status"), Toast.LENGTH_LONG).show();
										activity.finish();
									}
								}
							}

						} catch (Exception e) {
							paycallback.onFinished(1);
						}
					}

					public void onFail(Object object) {
						super.onFail(object);
						Exception e = (Exception) object;
						paycallback.onException(e);
					}
				}, tag);
	}

	/**
	 * 微信支付
	 */
	public static void wxPay(final SDKActivity activity, float money, String extString, final IWXAPI api, final StringBuffer sb,
			final PayReq req, final JalveRoPayCallBack callBack, String uid, String productname, String serverid, String roleid) {
		// Resets and sets the shared order state the same way as the other payment methods before
		// anything is sent.
		IndentConstants.indentNum = "";
		IndentConstants.money = money;
		IndentConstants.userId =uid;
		BIHelper.onSetEvent(activity, 1, "start_weixin_pay", uid);
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("server_id", serverid);
		param.put("role_id", roleid);
		param.put("product_id", productname);
		// Unlike the other order-create calls, this one also sends Constants.APP_ID.
		param.put("appid", Constants.APP_ID);
		param.put("money", "" + Math.round(money * 100));
		param.put("paytype", "wxpay");
		param.put("body", Constants.GAME_NAME);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (!TextUtils.isEmpty(extString)) {
			param.put("pass_param", extString);
		}
		HttpSender.instance().post("https://mapi.gamesdk.example/v3/trade/order/create", null, param,
				new LoadListenerImpl(activity, "正在请求") {
					public void onSuccess(Object object) {
						super.onSuccess(object);
						HttpResponse response = (HttpResponse) object;
						String result = response.string();
						try {
							JSONObject json = new JSONObject(result);
							// status is read without a has() check, so a response lacking it
							// throws into the catch and ends in onFinished(1).
							if (json.getString("status").equals("success")) {
								// Copies the six server-provided fields into the caller's PayReq;
								// each JSON key must be present, or the catch reports
								// onFinished(1).
								req.appId = json.getString("appid");
								req.partnerId = json.getString("partnerid");
								req.prepayId = json.getString("prepayid");
								req.packageValue = json.getString("package");
								req.nonceStr = json.getString("noncestr");
								req.timeStamp = json.getString("timestamp");

								// sb builds a readable record of the prepay id and sign for the
								// caller.
								sb.append("prepay_id\n" + req.prepayId + "\n\n");
								// The sn is stored before the prepayId check, so indentNum is
								// already set when that branch ends the flow with onFinished(1).
								IndentConstants.indentNum = json.getString("sn");
								if (req.prepayId == null) {
									callBack.onFinished(1);
									return;
								}
								// The sign is copied last, after the other fields it signs are in
								// place.
								req.sign = json.getString("sign");
								sb.append("sign\n" + req.sign + "\n\n");
								LogUtils.d("支付参数 req.appId = " + req.appId);
								//将微信appID进行注册
								api.registerApp(req.appId);
								// registerApp runs first so the app id from this response is
								// registered with the WeChat API before the request is sent.
								api.sendReq(req);
							} else {
								// A failure body must carry "0"; without it getString throws and
								// the outer catch reports onFinished(1) instead of onException.
								String error = json.getString("0");
								try {
									// The errorno check has its own try, so a missing errorno
									// skips TOActive but still reaches onException.
									if (json.getInt("errorno") == -1) {
										activity.TOActive();
									}
								} catch (Exception e) {
									// 没有errorno时不去激活
								}
								callBack.onException(new Exception(error));
							}
						} catch (Exception e) {
							e.printStackTrace();
							callBack.onFinished(1);
						}
					}

					// Ignores the delivered object and reports a fixed network-failure message,
					// both as a toast and through onException.
					public void onFail(Object object) {
						super.onFail(object);
						activity.toast("网络连接失败，请重试");
						Exception e = new Exception("网络连接失败，请重试");
						callBack.onException(e);
					}
				});
	}

	/**
	 * 支付宝支付
	 */
	protected static void AliPay(final Activity activity, float money, String productName, String uid,
			String serverid, String roleid, String extString, final JalveRoPayCallBack paycallback, Object tag) {
		// Same shared-state reset as the other payment methods.
		IndentConstants.indentNum = "";
		IndentConstants.money = money;
		IndentConstants.userId =uid;
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("server_id", serverid);
		param.put("product_id", productName);
		param.put("role_id", roleid);
		// Same hundredths conversion: 30f is sent as "3000".
		param.put("money", "" + Math.round(money * 100));
		param.put("paytype", "alipay");
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		if (!TextUtils.isEmpty(extString)) {
			param.put("pass_param", extString);
		}
		BIHelper.onSetEvent(activity, 1, "start_alipay", uid);
		HttpSender.instance().post("https://mapi.gamesdk.example/v3/trade/order/create", null, param,
				new LoadListenerImpl() {
					// On success the response's url value is not opened as a page; it is used as
					// the order string passed to alipaySdk.
					public void onSuccess(Object object) {
						super.onSuccess(object);
						HttpResponse response = (HttpResponse) object;
						String result = response.string();
						try {
							JSONObject json = new JSONObject(result);
							if (json.has("status")) {
								if (json.getString("status").equals("success")) {
									IndentConstants.indentNum = json.getString("sn");
									if (json.has("url")) {
										String params = json.getString("url");
										// Maps PayTask outcomes to the callback: onLoading gives
										// 2, onSuccess gives 0, and onFail gives -1 for status
										// 6001 or 1 for anything else.
										alipaySdk(activity, params, new LoadListenerImpl() {
											public void onLoading(Object t) {
												super.onLoading(t);
												LogUtils.d("alipay onLoading");
												PayResult result = (PayResult) t;
												paycallback.onFinished(2);
											}

											public void onSuccess(Object t) {
												super.onSuccess(t);
												PayResult result = (PayResult) t;
												// 结果未知(8000)时任务结束不带结果，已按支付中回调
												if (result == null) {
													return;
												}
												Log.d("alipay===", "onSuccess: "+result.toString());
												paycallback.onFinished(0);
											}

											public void onFail(Object t) {
												super.onFail(t);
												PayResult result = (PayResult) t;
												result.getMemo();

												// resultStatus is compared with equals, so the
												// PayResult delivered to onFail must carry a
												// non-null status.
												String resultno = result.getResultStatus();
												// 6001 为用户取消支付
												if (resultno.equals("6001")) {
													paycallback.onFinished(-1);

												} else {
													paycallback.onFinished(1);
												}

											}

										});
									} else {
										// A success response with no url cannot start payment and
										// is reported as onFinished(1).
										paycallback.onFinished(1);
									}

								} else {
									// The error handling matches ybdkpay: "0" gives onException,
									// and a missing "0" gives a toast and activity.finish().
									if (json.has("0")) {
										try {
											if (json.has("errorno")) {
												if (json.getInt("errorno") == -1) {
													((SDKActivity) activity).TOActive();
												}
											}
											Exception e = new Exception(json.getString("0"));
											paycallback.onException(e);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(activity,
												"获取支付订单失败--status=" + json.getString("status"), Toast.LENGTH_LONG).show();
										activity.finish();
									}
								}
							}
						} catch (Exception e) {
							paycallback.onFinished(1);
						}
					}

					// The Exception from the network layer goes to onException, not to onFinished.
					public void onFail(Object object) {
						super.onFail(object);
						Exception e = (Exception) object;
						paycallback.onException(e);
					}
				}, tag);
	}
	//支付宝支付信息

	public static void alipaySdk(final Activity activity, String orderinfo, final LoadListener bindListener) {
		// The final copy lets the anonymous Task read the order string.
		final String payInfo = orderinfo;
		LogUtils.d("------param is:" + payInfo);
		// PayTask.pay blocks until the payment UI returns, so it runs inside a Task on TaskPool
		// rather than on the calling thread.
		Task task = new Task(activity, bindListener) {

			@Override
			public void cancelTask() {
			}

			@Override
			public void onRun() {
				PayTask alipay = new PayTask(activity);
				String result = alipay.pay(payInfo,false);
				// PayResult parses the raw result string, and its resultStatus drives the
				// three-way branch.
				PayResult payResult = new PayResult(result);

				payResult.getResult();
				String resultInfo = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				LogUtils.d("result code = " + resultInfo);
				// Each run makes exactly one notify call, and every branch passes the PayResult,
				// which AliPay's listener casts back in all three methods.
				if (TextUtils.equals(resultInfo, "9000")) {
					notifySuccess(payResult);
				} else if (TextUtils.equals(resultInfo, "8000")) {
					// 判断resultStatus 为“8000”则代表支付结果未知
					notifyLoading(payResult);
				} else {
					// 其他值就可以判断为支付失败
					notifyFail(payResult);
				}
			}
		};

		// execute returns at once; the outcome reaches bindListener later through the Task's
		// notify calls.
		TaskPool.getInstance().execute(task);
	}

	private static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Sends the caller's code with Constants.TIME and APP_ID through HttpSender.getWXLogin, which
	 * also takes the Context.
	 */
	public static void wxLogin(String code, Context activity, LoadListener bindListener) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("time", Constants.TIME);
		param.put("appid", Constants.APP_ID);
		param.put("code", code);
		HttpSender.instance().getWXLogin("https://ptlogin.gamesdk.example/bindwx/sdk", activity, null, param, bindListener);
	}

	/**
	 * 获取登录intent
	 */
	protected static Intent getLoginIntent(Context activity, boolean mIsLandScape, boolean transparent) {
		// The extras go under the literal keys "screenorietion" and "logintransparent"; keep these
		// strings as spelled, since the receiving activity looks them up by key.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screenorietion", mIsLandScape);
		bundle.putBoolean("logintransparent", transparent);
		bundle.putInt("functioncode", 2000);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/**
	 * app进游戏 自动登录功能
	 */
	protected static Intent getAppToGameLoginIntent(Context activity, boolean mIsLandScape, boolean transparent) {
		// Same bundle as getLoginIntent, with functioncode 2009.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screenorietion", mIsLandScape);
		bundle.putBoolean("logintransparent", transparent);
		bundle.putInt("functioncode", 2009);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/**
	 * 获取登录intent（带微信appid）
	 */
	protected static Intent getLoginIntent(Context activity, boolean mIsLandScape, boolean transparent, String appid,
			String secret) {
		// Same as the two-flag login intent, plus the WX_APPID and WX_APPSECRET strings given by
		// the caller.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screenorietion", mIsLandScape);
		bundle.putBoolean("logintransparent", transparent);
		bundle.putInt("functioncode", 2000);
		bundle.putString("WX_APPID", appid);
		bundle.putString("WX_APPSECRET", secret);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;

	}

	/**
	 * 获取支付intent
	 */
	protected static Intent getPayIntent(Context activity, float money, String productName, String uid, String token,
			String extString, boolean mIsLandScape, boolean transparent) {
		// A null extString is stored as "", so the receiver always finds a string under
		// Constants.PAY_EXT_STRING.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screenorietion", mIsLandScape);
		bundle.putBoolean("logintransparent", transparent);
		bundle.putInt("functioncode", 2001);
		bundle.putFloat("payprice", money);
		bundle.putString("payproductname", productName);
		bundle.putString("uid", uid);
		bundle.putString("token", token);
		bundle.putString(Constants.PAY_EXT_STRING, extString == null ? "" : extString);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/**
	 * Overload that also carries serverid and roleid; the other extras match the shorter
	 * getPayIntent.
	 */
	protected static Intent getPayIntent(Context activity, float money, String productName, String uid, String token,
										 String serverid, String roleid, String extString, boolean mIsLandScape, boolean transparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screenorietion", mIsLandScape);
		bundle.putBoolean("logintransparent", transparent);
		bundle.putInt("functioncode", 2001);
		bundle.putFloat("payprice", money);
		bundle.putString("payproductname", productName);
		bundle.putString("uid", uid);
		bundle.putString("serverid", serverid);
		bundle.putString("roleid", roleid);
		bundle.putString("token", token);
		bundle.putString(Constants.PAY_EXT_STRING, extString == null ? "" : extString);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取切换账户界面intent
	 */
	protected static Intent getChangeAccountIntent(Context activity) {
		// Carries only functioncode 2004, with no user data.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2004);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取个人中心界面intent
	 */
	protected static Intent getCenterIntent(Context activity, UserInfo data, String appid, String secret) {
		// data must be non-null; its uid, token, name and type go under Constants keys, and the
		// WeChat app id and secret are added.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2002);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		bundle.putString("WX_APPID", appid);
		bundle.putString("WX_APPSECRET", secret);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected static Intent getCenterIntent(Context activity, UserInfo data) {
		// Same user extras as the four-argument getCenterIntent, without the WeChat keys.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2002);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取社区界面intent
	 */
	protected static Intent getSocietyIntent(Context activity, UserInfo data) {
		// Same four user extras as getCenterIntent; only the functioncode, 2005, differs.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2005);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取兑换界面intent
	 */
	protected static Intent getDrawIntent(Context activity, UserInfo data) {
		// Same user extras, with functioncode 2006.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2006);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取活动界面intent
	 */
	protected static Intent getActIntent(Context activity, UserInfo data) {
		// Same user extras, with functioncode 2007.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2007);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取礼包列表界面intent
	 */
	protected static Intent getGiftsIntent(Context activity, UserInfo data) {
		// Same user extras, with functioncode 2003.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2003);
		bundle.putString(Constants.USERID, data.getUid());
		bundle.putString(Constants.USERTOKEN, data.getUsertoken());
		bundle.putString(Constants.USERNAME, data.getUsername());
		bundle.putInt(Constants.USERTYPE, data.getUsertype());
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	/**
	 * 获取用户的订单信息
	 */
	public static void userIndentInfo(Context activity, String uid, String usertoken, LoadListener bindListener) {
		// GET request using uid, usertoken and pos; the framework attribute id android.R.attr.tag
		// is passed as the request tag.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("uid", uid);
		param.put("usertoken", usertoken);
		param.put("pos", DeviceHelper.getInstance(activity).getPiciNo());
		HttpSender.instance().get("https://mapi.gamesdk.example/user/orderlist", null, param, bindListener, android.R.attr.tag);
	}

	/**
	 * 游戏打折算价
	 */
	public static void Goodssale(String id, LoadListener bindListener) {
		// Sends only product_id as a GET query to the discount endpoint.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("product_id", id);
		HttpSender.instance().get("https://mapi.gamesdk.example/trade/discount", null, param, bindListener, android.R.attr.tag);
	}

	/**
	 * 上报设备及剪贴板邀请信息
	 */
	public static void AndroiPush(Context activity) {
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("appkey", Constants.APP_KEY);
		param.put("sdk_ver", Constants.SDK_VERSION);
		param.put("game_ver", DeviceHelper.getInstance(activity).getCurVersion());
		param.put("os", "android");
		param.put("os_ver", DeviceHelper.getInstance(activity).getSysVersion());
		param.put("device_model", "android");
		// Screen width and height come from DensityUtil and are also part of the sign below.
		param.put("screen_width", DensityUtil.getScreenWidth(activity));
		param.put("screen_height", DensityUtil.getScreenHeight(activity));
		param.put("screen_scale", 16);
		param.put("network", DeviceHelper.getInstance(activity).getNetworkType());
		param.put("user_id", DeviceHelper.getInstance(activity).getManuID());
		param.put("distinct_id", Device.getDeviceId(activity));
		param.put("cookie", Constants.SLUG + "://?pos=0");
		// Reading the clipboard here also stores any invite code as a side effect, before the
		// print on the next line.
		param.put("clipboard", GetClipBoardContent(activity));
		System.out.println("invite_code----------------:" + Constants.INVITE_CODE);
		// The MD5 input joins the appkey, SDK version, game version, "android", OS version,
		// "android", width, height, "16" and Constants.APPSECRET in that order with no separators;
		// change it together with the matching parameters.
		String sign = MD5.md5(Constants.APP_KEY + Constants.SDK_VERSION +
				DeviceHelper.getInstance(activity).getCurVersion() + "android" + DeviceHelper.getInstance(activity).getSysVersion() + "android" +
				DensityUtil.getScreenWidth(activity) + DensityUtil.getScreenHeight(activity) +
				"16" + Constants.APPSECRET);
		param.put("sign", sign);
		// A null listener is passed, so nothing here handles the response.
		HttpSender.instance().post("https://m.trace.gamesdk.example/sdk/ios-push", null, param, null);
	}

	protected static void SdkQuit(final Activity activity, Boolean mIsLandScape) {
		RelativeLayout.LayoutParams messageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// For the same activity, a second call toggles the existing dialog between shown and
		// hidden. Otherwise a new dialog is built and attached to this activity.
		if (messageView != null && messageView.getContext() == activity) {
			if (messageView.getVisibility() == View.GONE) {
				messageView.setVisibility(View.VISIBLE);
			} else {
				messageView.setVisibility(View.GONE);

			}
		} else {
			messageView = new MessageView(activity, new MessageView.OnMessageClickListener() {

				@Override
				public void onCancleClick() {
					// After hiding the view, the field is cleared, so the next SdkQuit adds a
					// fresh view instead of showing this one again.
					if (messageView != null) {
						messageView.setVisibility(View.GONE);
					}
					messageView = null;
				}

				@Override
				public void OnOkClick() {

					// Confirming finishes the activity, clears the shared field and dismisses the
					// floating ball.
					activity.finish();
					messageView = null;
					GYSdk.dismissFloatBall();
				}
			});
			// The close icon is hidden, so the dialog offers only its cancel and OK actions.
			messageView.mIvClose.setVisibility(View.INVISIBLE);
			messageView.paytag.setText("友情提示！");
			messageView.resoult.setText("您确定要退出游戏吗？");
			activity.addContentView(messageView, messageLp);
		}
	}

	public static String GetClipBoardContent(Context activity) {
		// Returns "" when there is no clipboard, no text, or text without the "oblavia_" + APP_KEY
		// marker. Marked text is returned trimmed, cut at its first comma when it has one.
		String clipText = "";
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null){
			if (clipboard.getText()!=null){
				clipText=clipboard.getText().toString().trim();
				if (clipText.contains("oblavia_"+Constants.APP_KEY)){
					if (clipText.contains(",")){
						// The preferences helper is initialised before put, which writes the
						// invite code.
						SharedPreferencesUtils.getInstance().init(activity, null);
						// Everything after the first comma is taken as the invite code. For
						// "oblavia_K,AB,CD" the code is "AB,CD", and split then returns
						// "oblavia_K".
						SharedPreferencesUtils.getInstance().put(activity,"invite_code",clipText.substring(clipText.indexOf(",")+1,clipText.length()));
						// The same code is also kept in Constants.INVITE_CODE for the current
						// process.
						Constants.INVITE_CODE=clipText.substring(clipText.indexOf(",")+1,clipText.length());
						clipText=clipText.split(",")[0];
					}
				}else{
					clipText="";
				}
			}
		}
		return clipText;
	}

	/**
	 * 实名认证
	 */
	public static Intent Realnameauthentication(Context activity) {
		// Carries only functioncode 2008, with no user data.
		Bundle bundle = new Bundle();
		bundle.putInt("functioncode", 2008);
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/**
	 * 游戏传递过来的用户信息
	 */
	protected static void appFromGame(Context activity, String source, String app_token, final LoadListener bindListener, Object tag) {
		// Posts the source and app_token handed over by the caller to the app-login endpoint.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("source", source);
		param.put("app_token", app_token);
		HttpSender.instance().post("https://mapi.gamesdk.example/auth/app-login", null, param, bindListener,tag);
	}
	/**
	 * 发送实名认证短信
	 */
	public static void sendMsgRealname(String mobile,String captcha_token,final LoadListener bindListener) {
		// The endpoint comes from Constants.SEND_REALNAME; only mobile and captcha_token are sent,
		// with android.R.attr.tag as the request tag.
		LinkedHashMap<String, Object> param = new LinkedHashMap<>();
		param.put("mobile", mobile);
		param.put("captcha_token", captcha_token);
		HttpSender.instance().post(Constants.SEND_REALNAME, null, param, bindListener,android.R.attr.tag);
	}
}
