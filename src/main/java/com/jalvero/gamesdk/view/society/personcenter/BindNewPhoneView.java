/*
 * Second step of changing the phone. It keeps the BindPhoneView form and flow but sends the code
 * and the final bind through the new-phone requests.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;

import com.cyrobex.tractor.listener.LoadListener;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 更换手机第二步：绑定新手机
 */
public class BindNewPhoneView extends BindPhoneView {

	public BindNewPhoneView(Context context, SocietyView parent) {
		super(context, parent, "绑定新手机");
	}

	@Override
	protected void sendCode(String mobile, LoadListener listener) {
		GYSdkUtil.sendNewPhoneCode(getContext(), parent.uid, mobile, listener);
	}

	@Override
	protected void submit(String mobile, String vcode, LoadListener listener) {
		// The smstoken is the one saved by the inherited send step. done is not overridden, so
		// success stores the returned mobile and opens the result page with this page's title.
		GYSdkUtil.rebindNewPhone(getContext(), parent.uid, parent.usertoken, mobile, vcode, smstoken, listener);
	}
}
