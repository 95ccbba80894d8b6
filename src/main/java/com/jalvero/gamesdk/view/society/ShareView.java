/*
 * A share sheet overlay: a translucent full-size frame with a white row of five share items at the
 * bottom. Before any item is tapped, init must supply the data and the requesting SubWebView, and
 * setParent must supply the SocietyView, because onClick and shareSuccess use them directly. Taps
 * are routed by view identity to the parent's Weibo, QQ or WeChat share method.
 */
package com.jalvero.gamesdk.view.society;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.DensityUtil;
import com.tencent.tauth.IUiListener;

/**
 * 分享面板：微信好友、朋友圈、QQ好友、QQ空间、微博。内容来自网页的分享请求(MockData)，
 * 分享成功后通知发起分享的网页。点面板外关闭。
 */
public class ShareView extends FrameLayout implements View.OnClickListener {
	private SocietyView parent;
	private MockData data;
	private SubWebView from;
	private TextView circle, qq, qzone, wb;

	public ShareView(Context context) {
		super(context);
		setBackgroundColor(Color.parseColor("#80000000"));
		setOnClickListener(this);
		LinearLayout panel = new LinearLayout(context);
		panel.setBackgroundColor(Color.WHITE);
		// The panel is clickable so that taps on it stop there and do not reach the background
		// listener, which closes the sheet.
		panel.setClickable(true);
		int pad = DensityUtil.dip2px(context, 15);
		panel.setPadding(0, pad, 0, pad);
		// The WeChat friends item is not stored, because onClick treats any item it does not match
		// as WeChat.
		addItem(panel, "微信好友");
		circle = addItem(panel, "朋友圈");
		qq = addItem(panel, "QQ好友");
		qzone = addItem(panel, "QQ空间");
		wb = addItem(panel, "微博");
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	private TextView addItem(LinearLayout panel, String text) {
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setTextColor(Color.parseColor("#333333"));
		item.setOnClickListener(this);
		panel.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return item;
	}

	public void setParent(SocietyView parent) {
		this.parent = parent;
	}

	public void init(MockData data, SubWebView from) {
		this.data = data;
		this.from = from;
	}

	public void show(boolean show) {
		setVisibility(show ? VISIBLE : GONE);
	}

	/** 微信或微博分享成功：通知发起分享的网页 */
	public void shareSuccess(Object content) {
		from.shareSuccess();
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			show(false);
			return;
		}
		MockData.DataBean bean = data.getData();
		if (v == wb) {
			parent.wbShare(bean.getMicroblog());
		} else if (v == qq || v == qzone) {
			// QQ and QQ Zone share the WeChat content; the flag is true for Zone, and the app id
			// comes from the parent's shareBean.
			parent.qqShare(bean.getWx_common(), v == qzone, parent.shareBean.getData().getQq_app_id(), new IUiListener() {
			});
		} else {
			// Friends and moments are told apart by comparing the tapped view with circle.
			parent.wxShare(bean.getWx_common(), v == circle);
		}
	}
}
