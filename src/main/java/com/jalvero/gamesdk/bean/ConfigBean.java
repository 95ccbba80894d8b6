/*
 * Holds the configuration values from a server JSON response, built by parseJson. The rest of the
 * class is plain accessors over the stored values. parseJson reads a core set of keys with strict
 * org.json getters and a longer set through JsonUtil. It returns one of three shapes: null for
 * empty or unparseable input, a fully filled bean when status is "success", and a bean with only
 * time set for any other status.
 */
package com.jalvero.gamesdk.bean;

import android.text.TextUtils;

import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigBean {

	/**
	 * Keeps the status value exactly as received, without trimming. It stays null on the
	 * non-success path.
	 */
	private String status;
	/**
	 * The int flags hold whatever integer the server sends. They stay 0 when the response status
	 * is not "success".
	 */
	private int aliStatus;
	private int wxStatus;
	private int sdkStatus;
	private String mFindPass;
	private String eFindPass;
	private String servicer;
	/**
	 * On the non-success path this holds the device clock in seconds. Otherwise it holds the
	 * server's "time" value.
	 */
	private long time;
	private int wxLoginStatus ;
	private int wxH5Status;
	private int ball;
	private int welfare;
	private int gameId;
	private int welfare_category_id;
	private int welfare_type_id;
	private String slug;
	/**
	 * Filled from the key "user_center_default", not from a key named after the field.
	 */
	private String sdkVersion;
	private int ybPayStatus;
	private String customerTEL;
	private String customerTime;
	private int yibao_pay_card;
	private int anti_addiction;//是否需要防沉迷
	private int recharge_real_auth;//支付是否需要实名认证
	private int toutiao_android_app_id;
	private String social_data_version;
	private int h5_wechat_pay;
	private int real_auth;//是否需要实名认证
	public int guest_recharge;//游客是否需要实名认證
	public int trial_login;//试玩是否需要实名认證
	private int sdk_register;//sdk注册是否需要实名认證
	
	public int getTrial_login() {
		return trial_login;
	}
	public void setTrial_login(int trial_login) {
		this.trial_login = trial_login;
	}
	public int getGuest_recharge() {
		return guest_recharge;
	}
	public void setGuest_recharge(int guest_recharge) {
		this.guest_recharge = guest_recharge;
	}
	public int getAnti_addiction() {
		return anti_addiction;
	}
	public void setAnti_addiction(int anti_addiction) {
		this.anti_addiction = anti_addiction;
	}
	
	public int getRecharge_real_auth() {
		return recharge_real_auth;
	}
	public void setRecharge_real_auth(int recharge_real_auth) {
		this.recharge_real_auth = recharge_real_auth;
	}
	public int getSdk_register() {
		return sdk_register;
	}
	public void setSdk_register(int sdk_register) {
		this.sdk_register = sdk_register;
	}
	public String getSocial_data_version() {
		return social_data_version;
	}
	public void setSocial_data_version(String social_data_version) {
		this.social_data_version = social_data_version;
	}
	public int getToutiao_android_app_id() {
		return toutiao_android_app_id;
	}
	public void setToutiao_android_app_id(int toutiao_android_app_id) {
		this.toutiao_android_app_id = toutiao_android_app_id;
	}

	public int getReal_auth() {
		return real_auth;
	}
	public void setReal_auth(int real_auth) {
		this.real_auth = real_auth;
	}
	public int getH5_wechat_pay() {
		return h5_wechat_pay;
	}
	public void setH5_wechat_pay(int h5_wechat_pay) {
		this.h5_wechat_pay = h5_wechat_pay;
	}
	public int getYibao_pay_card() {
		return yibao_pay_card;
	}
	public void setYibao_pay_card(int yibao_pay_card) {
		this.yibao_pay_card = yibao_pay_card;
	}
	public String getCustomerTEL() {
		return customerTEL;
	}
	public void setCustomerTEL(String customerTEL) {
		this.customerTEL = customerTEL;
	}
	
	public String getCustomerTime() {
		return customerTime;
	}
	public void setCustomerTime(String customerTime) {
		this.customerTime = customerTime;
	}
	public String getSdkVersion() {
		return sdkVersion;
	}
	public int getYbPayStatus() {
		return ybPayStatus;
	}
	public void setYbPayStatus(int ybPayStatus) {
		this.ybPayStatus = ybPayStatus;
	}
	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	public String getSlug() {
		return slug;
	}
	public void setSlug(String slug) {
		this.slug = slug;
	}
	public int getBall() {
		return ball;
	}
	public void setBall(int ball) {
		this.ball = ball;
	}
	public int getWelfare() {
		return welfare;
	}
	public void setWelfare(int welfare) {
		this.welfare = welfare;
	}
	public int getGameId() {
		return gameId;
	}
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	public int getWelfare_category_id() {
		return welfare_category_id;
	}
	public void setWelfare_category_id(int welfare_category_id) {
		this.welfare_category_id = welfare_category_id;
	}
	public int getWelfare_type_id() {
		return welfare_type_id;
	}
	public void setWelfare_type_id(int welfare_type_id) {
		this.welfare_type_id = welfare_type_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getAliStatus() {
		return aliStatus;
	}
	public void setAliStatus(int aliStatus) {
		this.aliStatus = aliStatus;
	}
	public int getWxStatus() {
		return wxStatus;
	}
	public void setWxStatus(int wxStatus) {
		this.wxStatus = wxStatus;
	}
	public int getSdkStatus() {
		return sdkStatus;
	}
	public void setSdkStatus(int sdkStatus) {
		this.sdkStatus = sdkStatus;
	}
	public String getmFindPass() {
		return mFindPass;
	}
	public void setmFindPass(String mFindPass) {
		this.mFindPass = mFindPass;
	}
	public String geteFindPass() {
		return eFindPass;
	}
	public void seteFindPass(String eFindPass) {
		this.eFindPass = eFindPass;
	}
	public String getServicer() {
		return servicer;
	}
	public void setServicer(String servicer) {
		this.servicer = servicer;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getWxLoginStatus() {
		return wxLoginStatus;
	}
	public void setWxLoginStatus(int wxLoginStatus) {
		this.wxLoginStatus = wxLoginStatus;
	}
	public int getWxH5Status() {
		return wxH5Status;
	}
	public void setWxH5Status(int wxH5Status) {
		this.wxH5Status = wxH5Status;
	}
	/**
	 * Returns null for null or empty input and for any JSONException. Otherwise it returns a bean
	 * whose content depends on the status value.
	 */
	public static ConfigBean parseJson(String json) {
		if(!TextUtils.isEmpty(json)){
			JSONException parseError = null;
			try{
				JSONObject js = new JSONObject(json);
				// Status is compared after trimming, so " success " takes the success branch. A
				// missing status key throws, which makes the method return null.
				String status=js.getString("status").trim();
				ConfigBean bean = new ConfigBean();
				if(status.equals("success")){
					// Stores the untrimmed value, even though the comparison above used the
					// trimmed one.
					bean.setStatus(js.getString("status"));
					// These strict getters throw JSONException when a key is missing or cannot be
					// converted. One such key discards the whole bean and the method returns null.
					// org.json getInt also accepts numeric strings, so "1" becomes 1.
					bean.setAliStatus(js.getInt("ali_pay"));
					bean.setWxStatus(js.getInt("weixin_pay"));
					bean.setWxH5Status(js.getInt("h5_weixin_pay"));
					bean.setH5_wechat_pay(js.getInt("h5_wechat_pay"));
					bean.setWxLoginStatus(js.getInt("weixin_login"));
					bean.setSdkStatus(js.getInt("sdk_status"));
					bean.seteFindPass(js.getString("email_find_password"));
					bean.setmFindPass(js.getString("mobile_find_password"));
					bean.setServicer(js.getString("contact_customer_servicer"));
					bean.setTime(js.getLong("time"));
					
					// The remaining keys are read through JsonUtil rather than the strict
					// JSONObject getters.
					bean.setBall(JsonUtil.getInt(js, "ball"));
					bean.setWelfare(JsonUtil.getInt(js, "welfare"));
					bean.setGameId(JsonUtil.getInt(js, "game_id"));
					bean.setWelfare_category_id(JsonUtil.getInt(js, "welfare_category_id"));
					bean.setWelfare_type_id(JsonUtil.getInt(js, "welfare_type_id"));
					bean.setSlug(JsonUtil.getString(js, "slug"));
					// The value of user_center_default is stored as sdkVersion, with "2.0.0"
					// passed as the fallback.
					bean.setSdkVersion(JsonUtil.getString(js, "user_center_default","2.0.0"));
					bean.setYbPayStatus(JsonUtil.getInt(js, "yibao_pay"));
					// The customer phone and hours use fallbacks taken from Constants.
					bean.setCustomerTEL(JsonUtil.getString(js, "customer_tel",Constants.customerTEL));
					bean.setCustomerTime(JsonUtil.getString(js, "customer_time",Constants.customerTime));
					bean.setYibao_pay_card(JsonUtil.getInt(js, "yibao_pay_card"));
					bean.setAnti_addiction(JsonUtil.getInt(js, "anti_addiction"));
					bean.setRecharge_real_auth(JsonUtil.getInt(js, "recharge_real_auth"));
					bean.setToutiao_android_app_id(JsonUtil.getInt(js, "toutiao_android_app_id"));
					bean.setSocial_data_version(JsonUtil.getString(js, "social_data_version"));
					bean.setGuest_recharge(JsonUtil.getInt(js, "guest_recharge"));
					bean.setTrial_login(JsonUtil.getInt(js, "trial_login"));
					bean.setSdk_register(JsonUtil.getInt(js, "sdk_register"));
					bean.setReal_auth(JsonUtil.getInt(js, "real_auth"));
				}else{
					// Integer division truncates to whole seconds, for example 1234567 ms becomes
					// 1234. No other field is set on this path.
					bean.setTime(System.currentTimeMillis()/1000);
				}
				// Both branches return a bean here. Callers tell them apart by getStatus, which is
				// null when the status was not "success".
				return bean;
			}catch (JSONException e) {
				parseError=e;
			}
			// This point is reached only after a caught JSONException, because the try block
			// returns otherwise.
			if(parseError != null){
				parseError.printStackTrace();
				return null;
			}
		}
		return null;
	}
	@Override
	public String toString() {
		// Only the first eight fields are printed; the later flags are left out.
		return "ConfigBean [status=" + status + ", aliStatus=" + aliStatus
				+ ", wxStatus=" + wxStatus + ", sdkStatus=" + sdkStatus
				+ ", mFindPass=" + mFindPass + ", eFindPass=" + eFindPass
				+ ", servicer=" + servicer + ", time=" + time + "]";
	}
	
}
