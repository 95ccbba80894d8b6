/*
 * Keeps a response body in memory; string() decodes it as UTF-8 and getInputStream() wraps a new
 * stream each call, so the body can be read repeatedly.
 */
package com.jalvero.gamesdk.http.response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 网络请求的结果，body缓存在内存中，可多次读取
 */
public class HttpResponse {
	private final byte[] body;

	public HttpResponse(byte[] body) {
		this.body = body;
	}

	public String string() {
		return new String(body, Charset.forName("UTF-8"));
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(body);
	}

	/**
	 * Callbacks pass results as Object, so this casts and decodes in one step.
	 */
	public static String getString(Object result) {
		return ((HttpResponse) result).string();
	}
}
