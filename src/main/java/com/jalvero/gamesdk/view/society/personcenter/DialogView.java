package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 试玩帐号的提示框：去激活或取消
 */
public class DialogView extends FrameLayout {
	private SocietyView parent;

	public DialogView(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#80000000"));
		setClickable(true);
		int pad = DensityUtil.dip2px(context, 20);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setPadding(pad, pad, pad, pad);
		box.setBackgroundDrawable(Util.getRoundBg(Color.WHITE, DensityUtil.dip2px(context, 8)));
		TextView message = new TextView(context);
		message.setText("您当前是试玩帐号，请先激活帐号再使用个人中心");
		message.setTextSize(15);
		message.setTextColor(Color.parseColor("#333333"));
		box.addView(message);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, pad, 0, 0);
		buttons.addView(makeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				show(false);
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(makeButton("去激活", new OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.toActive();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		box.addView(buttons);
		addView(box, new LayoutParams(DensityUtil.dip2px(context, 280), LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private TextView makeButton(String text, OnClickListener listener) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(15);
		button.setTextColor(Color.parseColor("#0cacff"));
		button.setOnClickListener(listener);
		return button;
	}

	public void setParent(SocietyView parent) {
		this.parent = parent;
	}

	public void show(boolean show) {
		setVisibility(show ? VISIBLE : GONE);
	}
}
