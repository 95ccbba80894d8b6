/*
 * Disables a TextView for 60 seconds, ticking once a second to show the seconds left, then
 * re-enables it with its earlier text.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 短信验证码重发倒计时：60秒内按钮不可用并显示剩余秒数，结束后恢复原文字
 */
public class TimeCounter extends CountDownTimer {
	private final TextView view;
	private final CharSequence text;

	public TimeCounter(TextView view, Context context) {
		super(60000, 1000);
		this.view = view;
		// The text is captured at construction so onFinish can restore it.
		text = view.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setEnabled(false);
		view.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		view.setEnabled(true);
		view.setText(text);
	}
}
