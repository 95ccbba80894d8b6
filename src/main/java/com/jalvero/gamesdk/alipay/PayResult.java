package com.jalvero.gamesdk.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果：解析 resultStatus={…};memo={…};result={…}
 */
public class PayResult {
	private static final Pattern FIELD = Pattern.compile("(resultStatus|memo|result)=\\{(.*?)\\}(?=;(?:resultStatus|memo|result)=\\{|$)", Pattern.DOTALL);
	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(String rawResult) {
		Matcher m = FIELD.matcher(rawResult);
		while (m.find()) {
			if (m.group(1).equals("resultStatus")) {
				resultStatus = m.group(2);
			} else if (m.group(1).equals("memo")) {
				memo = m.group(2);
			} else {
				result = m.group(2);
			}
		}
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
