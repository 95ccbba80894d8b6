package com.jalvero.gamesdk.bean;

import org.json.JSONObject;

/**
 * sms/send的结果：成功时token为sms/verify所需的短信token，失败信息在"0"
 */
public class SendSMSInfo {
	private String status;
	private String token;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public String getMsg() {
		return msg;
	}

	public static SendSMSInfo parseJson(String json) {
		try {
			JSONObject js = new JSONObject(json);
			SendSMSInfo info = new SendSMSInfo();
			info.status = js.getString("status").trim();
			info.token = js.optString("token");
			info.msg = js.optString("0");
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
