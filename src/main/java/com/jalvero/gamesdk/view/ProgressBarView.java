/*
 * A loading panel built entirely in the constructor: a default spinner followed by black loading
 * text, laid out side by side, with no state or methods to change it later.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中面板：转圈加文字
 */
public class ProgressBarView extends LinearLayout {
	public ProgressBarView(Context context) {
		super(context);
		addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中...");
		text.setTextColor(Color.BLACK);
		addView(text);
	}
}
