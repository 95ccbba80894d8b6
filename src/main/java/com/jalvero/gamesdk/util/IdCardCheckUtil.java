package com.jalvero.gamesdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 18位居民身份证号校验(出生日期、校验码)
 */
public class IdCardCheckUtil {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/** 按身份证号算出周岁；号码不合法时返回-1 */
	public static int getAgeByCertId(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
			return -1;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
		}
		if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
			return -1;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		Calendar birth = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		try {
			birth.setTime(format.parse(idCard.substring(6, 14)));
		} catch (ParseException e) {
			return -1;
		}
		if (birth.after(now) || birth.get(Calendar.YEAR) < 1900) {
			return -1;
		}
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
