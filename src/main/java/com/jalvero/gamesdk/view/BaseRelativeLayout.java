/*
 * RelativeLayout base for pages built in code, with generated ids, a toast shortcut through Base,
 * and empty-check and text-reading helpers for strings and TextViews.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.base.Base;
import com.jalvero.gamesdk.util.IDFactory;

public class BaseRelativeLayout extends RelativeLayout {

	public BaseRelativeLayout(Context context) {
		super(context);
	}

	/** 每次调用都分配一个新id，子控件用 child.setId(getId()) 取得各自的id */
	@Override
	public int getId() {
		return IDFactory.getId();
	}

	public void toast(String msg) {
		Base.getInstance(getContext()).toast(msg);
	}

	public boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public boolean isEmpty(TextView view) {
		// Trims first, so a field holding only spaces counts as empty.
		return TextUtils.isEmpty(getText(view).trim());
	}

	public String getText(TextView view) {
		return view.getText().toString();
	}
}
