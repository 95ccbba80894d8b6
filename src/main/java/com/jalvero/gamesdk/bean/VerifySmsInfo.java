/*
 * Parses the JSON reply to an SMS verification request, in the same shape as UserInfo.parseJson.
 * The differences: the object is created before status is read, the stored status is already
 * trimmed, there are no nickname, vip_level or birth fields, and pwd is never filled from JSON.
 * The result is null for empty input or any JSONException.
 */
package com.jalvero.gamesdk.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySmsInfo {

	private String status;
	private String uid;
	private String username;
	/**
	 * parseJson never sets pwd, so it holds a value only if a caller sets it.
	 */
	private String pwd;
	private String usertoken;
	private String msg;
	private int usertype;
	private String loginauth;
	private int need_real_verified;
	private int is_adult;
	private int real_verified;
	private int is_bind_mobile;
	
	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}
	public void setIs_bind_mobile(int is_bind_mobile) {
		this.is_bind_mobile = is_bind_mobile;
	}
	public int getReal_verified() {
		return real_verified;
	}
	public void setReal_verified(int real_verified) {
		this.real_verified = real_verified;
	}
	public int getIs_adult() {
		return is_adult;
	}
	public void setIs_adult(int is_adult) {
		this.is_adult = is_adult;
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
	public void setLoginauth(String loginauth) {
		this.loginauth = loginauth;
	}
	
	public int getUsertype() {
		return usertype;
	}
	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}
	/**
	 * Trims again on read. For values set by parseJson this changes nothing, since the status was
	 * already trimmed.
	 */
	public String getStatus() {
		return status.trim();
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Required keys on success are status, uid, username, usertoken and usertype. The remaining
	 * keys are copied only when present.
	 */
	public static VerifySmsInfo parseJson(String json){
		JSONException parseError = null;
		if(!TextUtils.isEmpty(json)){
				VerifySmsInfo verifysmsinfo = null;
				try {
					JSONObject js = new JSONObject(json);
					// The object is created before status is read, but a JSONException still leads
					// to a null result, so a partly built object never escapes.
					verifysmsinfo = new VerifySmsInfo();
					String status=js.getString("status").trim();
					if(status.equals("success")){
					// Stores the trimmed status, unlike UserInfo, which stores the raw value.
					verifysmsinfo.setStatus(status);
					verifysmsinfo.setUid(js.getString("uid"));
					verifysmsinfo.setUsername(js.getString("username"));
					verifysmsinfo.setUsertoken(js.getString("usertoken"));
					verifysmsinfo.setUsertype(js.getInt("usertype"));
					// A present key with an unconvertible value throws, which makes the method
					// return null.
					if(js.has("loginauth")){
						verifysmsinfo.setLoginauth(js.getString("loginauth"));
					}
					if(js.has("need_real_verified")){
						verifysmsinfo.setNeed_real_verified(js.getInt("need_real_verified"));
					}
					if(js.has("is_adult")){
						verifysmsinfo.setIs_adult(js.getInt("is_adult"));
					}
					if(js.has("real_verified")){
						verifysmsinfo.setReal_verified(js.getInt("real_verified"));
					}
					if(js.has("is_bind_mobile")){
						verifysmsinfo.setIs_bind_mobile(js.getInt("is_bind_mobile"));
					}
					}else{
						verifysmsinfo.setStatus(status);
						// The failure message comes from the key "0", the same as in UserInfo.
						verifysmsinfo.setMsg(js.getString("0"));
					}
					return verifysmsinfo;
				} catch (JSONException e) {
					parseError=e;
				}
				// After printing the error, control falls through to the final return of null.
				if(parseError != null){
					parseError.printStackTrace();
				}
		}
		return null;
	}
}
