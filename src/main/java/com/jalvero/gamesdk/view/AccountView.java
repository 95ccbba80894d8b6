/*
 * A bare LinearLayout that adds no children or behaviour of its own.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 充值中心的账号管理（菜单中没有入口）
 */
public class AccountView extends LinearLayout {
	public View ll_RootBackground;

	public AccountView(Context context) {
		super(context);
	}
}
