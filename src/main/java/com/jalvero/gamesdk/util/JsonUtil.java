/*
 * Null-tolerant reads from org.json objects, plus Gson parsing that turns a parse failure into
 * null.
 */
package com.jalvero.gamesdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONObject;

public class JsonUtil {

	/** 没有该字段时返回0 */
	public static int getInt(JSONObject js, String key) {
		return js.optInt(key);
	}

	/** 没有该字段或为null时返回"" */
	public static String getString(JSONObject js, String key) {
		return getString(js, key, "");
	}

	public static String getString(JSONObject js, String key, String defaultValue) {
		// isNull is checked first because optString would return the literal text "null" for a
		// JSON null value.
		return js.isNull(key) ? defaultValue : js.optString(key, defaultValue);
	}

	/** 解析失败时返回null */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
