/*
 * A vertical entry tile: a 56dp icon inside a frame, a HOT badge pinned to the frame's top-right
 * corner, and a label below. set() fills the label and the badge visibility, and sets the icon
 * when it is given a background name; setPic sets the icon from a bitmap instead.
 */
package com.jalvero.gamesdk.view.society;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Util;

/**
 * 社区横屏左下角的入口：图标、下方文字，热门时右上角显示HOT角标。
 * 不继承Base*Layout：SocietyView要读它自己的id。
 */
public class HotView extends LinearLayout {
	private ImageView icon;
	private TextView label;
	private TextView badge;

	public HotView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		FrameLayout frame = new FrameLayout(context);
		icon = new ImageView(context);
		int size = DensityUtil.dip2px(context, 56);
		frame.addView(icon, new FrameLayout.LayoutParams(size, size));
		badge = new TextView(context);
		badge.setText("HOT");
		badge.setTextSize(9);
		badge.setTextColor(Color.WHITE);
		badge.setBackgroundDrawable(Util.getRoundBg(Color.RED, DensityUtil.dip2px(context, 6)));
		// The frame lets the badge overlap the corner of the icon.
		frame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		addView(frame);
		label = new TextView(context);
		label.setTextSize(12);
		label.setTextColor(Color.parseColor("#333333"));
		addView(label);
	}

	/** bg为空时图标等setPic给出 */
	public void set(String bg, String text, boolean hot) {
		// Order matters: calling set with a non-null bg after setPic replaces the bitmap.
		if (bg != null) {
			icon.setImageDrawable(BackGroudSeletor.getdrawble(bg, getContext()));
		}
		label.setText(text);
		// GONE removes the badge from the layout entirely rather than leaving an empty space.
		badge.setVisibility(hot ? VISIBLE : GONE);
	}

	public void setPic(Bitmap bitmap) {
		icon.setImageBitmap(bitmap);
	}
}
