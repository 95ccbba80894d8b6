/*
 * Persists the logged-in user's profile and session values as key-value pairs through the shared
 * SharedPreferencesUtils instance. Each getInstance call creates a new wrapper and calls init on
 * that shared instance with the given context before use. Missing keys read back as an empty
 * string, as -1 for the user type and as false for the logout flag.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;

import cn.oblavia.quicksdk.common.SharedPreferencesUtils;

/**
 * 当前(最近)登录用户的信息
 */
public class SpUtil {
	private final Context context;
	private final SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();

	private SpUtil(Context context) {
		this.context = context;
		sp.init(context, null);
	}

	public static SpUtil getInstance(Context context) {
		return new SpUtil(context);
	}

	public String getUsername() {
		return sp.get("username", "");
	}

	public void setUsername(String username) {
		sp.put(context, "username", username);
	}

	public String getUid() {
		return sp.get("uid", "");
	}

	public void setUid(String uid) {
		sp.put(context, "uid", uid);
	}

	public String getToken() {
		return sp.get("token", "");
	}

	public void setToken(String token) {
		sp.put(context, "token", token);
	}

	public int getUserType() {
		// -1 marks a user type that was never stored.
		return sp.get("usertype", -1);
	}

	public void setuserType(int usertype) {
		sp.put(context, "usertype", usertype);
	}

	public String getNickname() {
		return sp.get("nickname", "");
	}

	public void setNickname(String nickname) {
		sp.put(context, "nickname", nickname);
	}

	public boolean isLogOut() {
		return sp.get("logout", false);
	}

	public void setLogOut(boolean logout) {
		sp.put(context, "logout", logout);
	}

	public String getMsgToken() {
		return sp.get("msgtoken", "");
	}

	public void setMsgToken(String msgToken) {
		sp.put(context, "msgtoken", msgToken);
	}

	public void setPhone(String phone) {
		sp.put(context, "phone", phone);
	}
}
