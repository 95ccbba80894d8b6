package com.jalvero.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前(最近)登录用户的信息
 */
public class SpUtil {
	private final SharedPreferences sp;

	private SpUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("gysdk_user", Context.MODE_PRIVATE);
	}

	public static SpUtil getInstance(Context context) {
		return new SpUtil(context);
	}

	public String getUsername() {
		return sp.getString("username", "");
	}

	public void setUsername(String username) {
		sp.edit().putString("username", username).apply();
	}

	public String getUid() {
		return sp.getString("uid", "");
	}

	public void setUid(String uid) {
		sp.edit().putString("uid", uid).apply();
	}

	public String getToken() {
		return sp.getString("token", "");
	}

	public void setToken(String token) {
		sp.edit().putString("token", token).apply();
	}

	public int getUserType() {
		return sp.getInt("usertype", -1);
	}

	public void setuserType(int usertype) {
		sp.edit().putInt("usertype", usertype).apply();
	}

	public String getNickname() {
		return sp.getString("nickname", "");
	}

	public void setNickname(String nickname) {
		sp.edit().putString("nickname", nickname).apply();
	}

	public boolean isLogOut() {
		return sp.getBoolean("logout", false);
	}

	public void setLogOut(boolean logout) {
		sp.edit().putBoolean("logout", logout).apply();
	}

	public String getMsgToken() {
		return sp.getString("msgtoken", "");
	}

	public void setMsgToken(String msgToken) {
		sp.edit().putString("msgtoken", msgToken).apply();
	}

	public void setPhone(String phone) {
		sp.edit().putString("phone", phone).apply();
	}
}
