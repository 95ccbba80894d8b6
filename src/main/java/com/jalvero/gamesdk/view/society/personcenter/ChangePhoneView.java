/*
 * First step of changing the phone. The number field is locked and filled with the bound mobile
 * each time the page opens. The code is then sent to that old number and checked against it.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;

import com.cyrobex.tractor.listener.LoadListener;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.view.society.SocietyView;

import org.json.JSONObject;

/**
 * 更换手机第一步：验证原手机，通过后到绑定新手机
 */
public class ChangePhoneView extends BindPhoneView {

	public ChangePhoneView(Context context, SocietyView parent) {
		super(context, parent, "更换手机");
		etPhone.setEnabled(false);
	}

	@Override
	protected void onShow() {
		// super.onShow clears both fields and the token first, so the bound number has to be
		// written back after that call.
		super.onShow();
		etPhone.setText(parent.mobile);
	}

	@Override
	protected void sendCode(String mobile, LoadListener listener) {
		GYSdkUtil.sendOldPhoneCode(getContext(), parent.uid, mobile, listener);
	}

	@Override
	protected void submit(String mobile, String vcode, LoadListener listener) {
		GYSdkUtil.verifyOldPhoneCode(getContext(), parent.uid, parent.usertoken, mobile, vcode, smstoken, listener);
	}

	@Override
	protected void done(JSONObject json) {
		// Success here leaves parent.mobile unchanged and goes straight to the new-phone page,
		// which open resets.
		open(parent.bindNewPhoneView);
	}
}
