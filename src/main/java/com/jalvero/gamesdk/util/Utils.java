package com.jalvero.gamesdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.widget.EditText;

public class Utils {

	/** 是否魅族手机 */
	public static boolean isMz() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** 禁止输入表情 */
	public static void setEtFilter(EditText et) {
		Util.addFilter(et, Util.drop("[^\\u0000-\\uFFFF]"));
	}

	/** 去掉粘贴进来的空白字符 */
	public static void addTextChangedListener(EditText et) {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String t = s.toString().replaceAll("\\s", "");
				if (t.length() != s.length()) {
					s.replace(0, s.length(), t);
				}
			}
		});
	}

	/** 恢复文字键盘(输入类型为文本) */
	public static void setKeyListener(EditText et) {
		et.setKeyListener(TextKeyListener.getInstance());
	}
}
