package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 一键登录卡片：进度、状态、用户名，一键登录和其他方式登录两个按钮
 */
public class FastView extends LinearLayout implements View.OnClickListener {
	public ProgressBar progressBar;
	private TextView state, name, fastBt, otherBt;
	private OnFastLoginClickback clickback;

	public interface OnFastLoginClickback {
		void fastloginClick(View v);

		void otherloginClick(View v);
	}

	public FastView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Must run before setState, setName or any click, because those fields are null until then.
	 */
	public void init() {
		progressBar = new ProgressBar(getContext());
		addView(progressBar);
		state = addText("");
		name = addText("");
		fastBt = addText("一键登录");
		otherBt = addText("其他方式登录");
		fastBt.setOnClickListener(this);
		otherBt.setOnClickListener(this);
	}

	private TextView addText(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		addView(tv);
		return tv;
	}

	/**
	 * Must be set before a button is clicked; onClick calls it without a null check.
	 */
	public void setOnfastLoginClickback(OnFastLoginClickback clickback) {
		this.clickback = clickback;
	}

	public void setState(String text) {
		state.setText(text);
	}

	public void setName(String text) {
		name.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (v == fastBt) {
			clickback.fastloginClick(v);
		} else {
			clickback.otherloginClick(v);
		}
	}
}
