/*
 * Abstract LinearLayout base for SDK pages, which must handle back events through OnBackListener.
 * It supplies generated ids, a toast shortcut through Base, empty-string checks and text reading,
 * plus an empty setMsg hook that subclasses override to receive an SMS code.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.base.Base;
import com.jalvero.gamesdk.callback.OnBackListener;
import com.jalvero.gamesdk.util.IDFactory;

public abstract class BaseLinearLayout extends LinearLayout implements OnBackListener {

	public BaseLinearLayout(Context context) {
		super(context);
	}

	/** 每次调用都分配一个新id，子控件用 child.setId(getId()) 取得各自的id */
	@Override
	public int getId() {
		return IDFactory.getId();
	}

	/** 收到的短信验证码 */
	public void setMsg(String msg) {
	}

	public void toast(String msg) {
		Base.getInstance(getContext()).toast(msg);
	}

	public boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public String getText(TextView view) {
		return view.getText().toString();
	}
}
