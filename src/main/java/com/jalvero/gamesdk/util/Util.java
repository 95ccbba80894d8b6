/*
 * Validation patterns for names, passwords and phone numbers, background shortcuts over ImageUtil,
 * and EditText input limits built from InputFilters. addFilter appends rather than replaces, so
 * limits stack: setPhoneCodeLimit leaves both a non-digit remover and a six-character cap on the
 * field.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;

public class Util {

	/** 渠道号，即批次号 */
	public static String gettChannel(Context context) {
		return DeviceHelper.getInstance(context).getPiciNo();
	}

	/** 密码等：6到20个非空白字符 */
	public static boolean isLegal(String s) {
		// matches requires the whole string to be 6 to 20 non-whitespace characters, so "abc 123"
		// fails.
		return s != null && s.matches("\\S{6,20}");
	}

	/** 登录用户名：4~15个英文或数字 */
	public static boolean isLoginNameLegal(String s) {
		return s != null && s.matches("[A-Za-z0-9]{4,15}");
	}

	/** 中国大陆手机号 */
	public static boolean isMobileNO(String s) {
		// Eleven digits, starting with 1 and then 3 to 9: 13812345678 passes and 12812345678
		// fails.
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	public static boolean isMobileNumber(String s) {
		return isMobileNO(s);
	}

	/** 用户名输入：不能输入空白字符，最多15位(保存的帐号名也经过这里，故不限字符种类) */
	public static void setNameLimit(EditText et, Context context) {
		limitSpaceInput(et, 15, context);
	}

	/** 不能输入空白字符，最多max位 */
	public static void limitSpaceInput(EditText et, int max, Context context) {
		limitSpace(et);
		addFilter(et, new InputFilter.LengthFilter(max));
	}

	public static void limitSpace(EditText et) {
		addFilter(et, drop("\\s"));
	}

	/** 短信验证码：6位数字 */
	public static void setPhoneCodeLimit(EditText et) {
		addFilter(et, drop("[^0-9]"));
		addFilter(et, new InputFilter.LengthFilter(6));
	}

	/** 横屏时软键盘不全屏 */
	public static void setNoFullScreen(EditText et) {
		et.setImeOptions(et.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
	}

	public static Drawable getRoundBg(int color, int radius) {
		return ImageUtil.getBackgroundDrawable(color, 0, 0, radius);
	}

	public static Drawable setStokenBg(int strokeWidth, int radius, int strokeColor, int fillColor) {
		return ImageUtil.getBackgroundDrawable(fillColor, strokeColor, strokeWidth, radius);
	}

	/** 在已有的过滤器之后追加一个 */
	static void addFilter(EditText et, InputFilter filter) {
		InputFilter[] old = et.getFilters();
		// copyOf keeps the existing filters first, so earlier limits still run before the new one.
		InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
		filters[old.length] = filter;
		et.setFilters(filters);
	}

	/** 去掉输入中匹配regex的字符 */
	static InputFilter drop(final String regex) {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String s = source.subSequence(start, end).toString();
				String t = s.replaceAll(regex, "");
				// Returning null tells the framework to accept the input unchanged; otherwise the
				// stripped text replaces it, so pasting "ab c" through a \s filter inserts "abc".
				return t.equals(s) ? null : t;
			}
		};
	}

	/** 短信重发倒计时 */
	public static class MyCount extends TimeCounter {
		public MyCount(TextView view, Context context) {
			super(view, context);
		}
	}
}
