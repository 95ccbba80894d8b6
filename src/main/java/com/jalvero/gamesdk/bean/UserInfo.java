/*
 * Carries an account's login result, filled by parseJson from a server JSON response. It is
 * Serializable so GYSdkReceiver can read it from an intent extra. parseJson returns null for empty
 * or unparseable input. On success it fills the required identity fields and copies each optional
 * field only when its key is present. For any other status it fills only status and a message. The
 * index, logined, userpass and newpass fields are set only by callers through setters; parseJson
 * never touches them.
 */
package com.jalvero.gamesdk.bean;

import android.text.TextUtils;

import com.jalvero.gamesdk.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements Serializable {


	
	/**
	 * index, logined, userpass and newpass are not read from JSON and keep their defaults unless a
	 * caller sets them.
	 */
	private int index;
	private String status;
	private String uid;
	private String username;
	private String msg;
	private String usertoken;
	private String userpass;
	private String newpass;
	private String nickname;
	private String loginauth;
	private String vip_level;
	private int usertype;
	private String birth;
	private int need_real_verified;//是否需要实名认证
	private int is_adult;//是否成年
	private int real_verified; //是否已经实名认证
	private boolean logined;
	private int is_bind_mobile; ///绑定手机，1.已绑定。0.未绑定
	
	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}
	public void setIs_bind_mobile(int is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}
	public int getIs_adult() {
		return is_adult;
	}
	public void setIs_adult(int is_adult) {
		this.is_adult = is_adult;
	}
	public int getReal_verified() {
		return real_verified;
	}
	public void setReal_verified(int real_verified) {
		this.real_verified = real_verified;
	}
	public int getNeed_real_verified() {
		return need_real_verified;
	}
	public void setNeed_real_verified(int need_real_verified) {
		this.need_real_verified = need_real_verified;
	}
	public String getLoginauth() {
		return loginauth;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setLoginauth(String loginauth) {
		this.loginauth = loginauth;
	}
	
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setNewpass(String newpass) {
		this.newpass = newpass;
	}
	
	public String getNewpass() {
		return newpass;
	}
	public boolean isLogined() {
		return logined;
	}
	public void setLogined(boolean logined) {
		this.logined = logined;
	}
	
	public String getBirth() {
		return birth;
	}
	public void setBirth(String birth) {
		this.birth = birth;
	}
	
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
	
	public String getUserpass() {
		return userpass;
	}
	public void setUserpass(String userpass) {
		this.userpass = userpass;
	}
	public String getVip_level() {
		return vip_level;
	}
	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}
	/**
	 * On success, status, uid, username, usertoken and usertype are required. A missing or
	 * mistyped required key makes the whole result null.
	 */
	public static UserInfo parseJson(String input){
		UserInfo user_info = null;
		if(!TextUtils.isEmpty(input)){
			JSONException parseError = null;
			try{
				JSONObject js = new JSONObject(input);
				// The trimmed status decides the branch, but the raw value is what gets stored.
				String status=js.getString("status").trim();
				if(status.equals("success")){
					user_info = new UserInfo();
					user_info.setStatus(js.getString("status"));
					user_info.setUid(js.getString("uid"));
					user_info.setUsername(js.getString("username"));
					user_info.setUsertoken(js.getString("usertoken"));
					user_info.setUsertype(js.getInt("usertype"));
					// birth is read through JsonUtil rather than the strict getString used for the
					// required keys.
					user_info.setBirth(JsonUtil.getString(js, "birth"));
					// The has() guards leave absent optional keys at their defaults: null for
					// Strings and 0 for ints. A key that is present but has the wrong type still
					// throws, which discards the object.
					if(js.has("nickname")){
						user_info.setNickname(js.getString("nickname"));
					}
					if(js.has("loginauth")){
						user_info.setLoginauth(js.getString("loginauth"));
					}
					if(js.has("vip_level")){
						user_info.setVip_level(js.getString("vip_level"));
					}
					if(js.has("need_real_verified")){
						user_info.setNeed_real_verified(js.getInt("need_real_verified"));
					}
					if(js.has("real_verified")){
						user_info.setReal_verified(js.getInt("real_verified"));
					}
					if(js.has("is_adult")){
						user_info.setIs_adult(js.getInt("is_adult"));
					}
					if(js.has("is_bind_mobile")){
						user_info.setIs_bind_mobile(js.getInt("is_bind_mobile"));
					}
				}else{
					user_info = new UserInfo();
					user_info.setStatus(js.getString("status"));
					// The failure message is read from the key "0". If that key is missing, the
					// object is discarded and the method returns null.
					user_info.setMsg(js.getString("0"));
				}
				
			}catch (JSONException e) {
				parseError=e;
			}
			// Any parse error replaces even a partly built object with null.
			if(parseError != null){
				parseError.printStackTrace();
				user_info = null;
			}
		}
		return user_info;
	}

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Trims on read because parseJson stores the raw status. For example, " fail " is returned as
	 * "fail".
	 */
	public String getStatus() {
		return status.trim();
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String token) {
		this.usertoken = token;
	}
	
	public UserInfo() {
		super();
	}
	@Override
	public String toString() {
		return "UserInfo{" +
				"index=" + index +
				", status='" + status + '\'' +
				", uid='" + uid + '\'' +
				", username='" + username + '\'' +
				", msg='" + msg + '\'' +
				", usertoken='" + usertoken + '\'' +
				", userpass='" + userpass + '\'' +
				", newpass='" + newpass + '\'' +
				", nickname='" + nickname + '\'' +
				", loginauth='" + loginauth + '\'' +
				", vip_level='" + vip_level + '\'' +
				", usertype=" + usertype +
				", birth='" + birth + '\'' +
				", need_real_verified=" + need_real_verified +
				", is_adult=" + is_adult +
				", real_verified=" + real_verified +
				", logined=" + logined +
				'}';
	}

}
