/*
 * Computes age in full years from the birth date in characters 7 to 14 of an 18-character identity
 * number.
 */
package com.jalvero.gamesdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 按18位居民身份证号的出生日期算周岁
 */
public class IdCardCheckUtil {

	/** 号码不是18位或出生日期不合法时返回-1 */
	public static int getAgeByCertId(String idCard) {
		if (!idCard.matches("\\d{17}[0-9Xx]")) {
			return -1;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects dates such as 20230230 instead of rolling them over into the next
		// month.
		format.setLenient(false);
		Calendar birth = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		try {
			birth.setTime(format.parse(idCard.substring(6, 14)));
		} catch (ParseException e) {
			return -1;
		}
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// Comparing month*100+day takes off a year while the birthday is still ahead. For example,
		// someone born on March 15 checked on March 10 gives 210 < 215, because months count from
		// 0.
		if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
