/*
 * Extends SocietyView so that the personal-center child opens directly. The first time the view is
 * attached, it finds that child, hands it the user data and switches to it from the first child.
 * Going back to the first child finishes the hosting activity instead of showing it, and
 * activation is passed to SDKActivity.
 */
package com.jalvero.gamesdk.view.personcenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.view.active.ActiveView;
import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 个人中心界面(2002，竖屏"3.0.0"与横屏"2.0.0"共用)：社区的个人中心页单独打开，
 * 回到社区首页即关闭界面，激活后回到这里。
 */
public class CenterView extends SocietyView {
	/**
	 * Set once the child has been opened, so that later re-attachments do not switch again.
	 */
	private boolean opened;

	public CenterView(Context context) {
		super(context);
	}

	public void setData(String uid, String userName, String usertoken, int usertype) {
		// Note the argument order: initData takes usertoken before userName.
		initData(uid, usertoken, userName, usertype);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The loop ends at the first match, because opened becomes true.
		for (int i = 0; !opened && i < getChildCount(); i++) {
			if (getChildAt(i) instanceof com.jalvero.gamesdk.view.society.personcenter.CenterView) {
				com.jalvero.gamesdk.view.society.personcenter.CenterView center = (com.jalvero.gamesdk.view.society.personcenter.CenterView) getChildAt(i);
				center.initData(uid, usertoken, userName, usertype);
				center.showFunction();
				// Child 0 is treated as the starting page, and the switch goes from it to the
				// center child.
				changeView((ViewGroup) getChildAt(0), center);
				opened = true;
			}
		}
	}

	@Override
	public void backView(ViewGroup from, ViewGroup to) {
		// Returning to the starting page closes the activity, because in this screen that page is
		// never meant to be shown.
		if (to == getChildAt(0)) {
			((Activity) getContext()).finish();
		} else {
			super.backView(from, to);
		}
	}

	@Override
	public void toActive() {
		((SDKActivity) getContext()).TOActive(ActiveView.Origin.CENTER);
		// The dialog is hidden after activation has been started.
		dialogView.show(false);
	}
}
