/*
 * Runs a two-request phone form. The send button asks for a code for the typed number and keeps
 * the smstoken from the reply. The confirm button then submits the number, the code and that
 * token. Subclasses replace only sendCode, submit and done, so the input checks, the countdown and
 * the Reply handling stay shared. onShow is called by open before the page appears, and it clears
 * the fields and the token.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrobex.tractor.listener.LoadListener;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.view.society.SocietyView;

import org.json.JSONObject;

/**
 * 绑定手机：手机号、获取验证码、验证码、确定，成功后到结果页。
 * 更换手机的两步(ChangePhoneView、BindNewPhoneView)是同一张表单，只换请求。
 */
public class BindPhoneView extends PageView {
	protected EditText etPhone;
	private EditText etCode;
	private TextView tvSend;
	private TimeCounter timeCounter;
	/**
	 * Stays null until a code is sent during the current showing, and submit passes whatever it
	 * holds at that moment.
	 */
	protected String smstoken;
	private String title;

	public BindPhoneView(Context context, SocietyView parent) {
		this(context, parent, "绑定手机");
	}

	protected BindPhoneView(Context context, SocietyView parent, String title) {
		super(context, parent, title);
		this.title = title;
		etPhone = addEdit("请输入手机号", InputType.TYPE_CLASS_PHONE);
		etCode = addEdit("请输入验证码", InputType.TYPE_CLASS_NUMBER);
		tvSend = addButton("获取验证码", new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEmpty(getText(etPhone))) {
					toast("请输入手机号");
					return;
				}
				sendCode(getText(etPhone), new Reply() {
					@Override
					protected void ok(JSONObject json) {
						smstoken = json.optString("smstoken");
						// Created on the first successful send and then reused, so later sends
						// restart the same counter on tvSend.
						if (timeCounter == null) {
							timeCounter = new TimeCounter(tvSend, getContext());
						}
						timeCounter.start();
						toast("验证码已发送");
					}
				});
			}
		});
		addButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the code is checked here. An empty phone number is passed to submit as it
				// is.
				if (isEmpty(getText(etCode))) {
					toast("请输入验证码");
					return;
				}
				submit(getText(etPhone), getText(etCode), new Reply() {
					@Override
					protected void ok(JSONObject json) {
						done(json);
					}
				});
			}
		});
	}

	@Override
	protected void onShow() {
		etPhone.setText("");
		etCode.setText("");
		smstoken = null;
	}

	protected void sendCode(String mobile, LoadListener listener) {
		GYSdkUtil.sendPhoneMessage("https://mapi.gamesdk.example/user/bind/sendcode", parent.uid, mobile, listener, parent);
	}

	protected void submit(String mobile, String vcode, LoadListener listener) {
		GYSdkUtil.bindPhoneMessage("https://mapi.gamesdk.example/user/bind/mobile", parent.uid, parent.usertoken, mobile, vcode,
				smstoken, listener, parent);
	}

	/**
	 * Default success path. It stores the mobile the server returned on the shared SocietyView, so
	 * CenterView opens the change-phone page next time. It then shows the page title followed by
	 * the success word on the result page.
	 */
	protected void done(JSONObject json) {
		parent.mobile = json.optString("mobile");
		parent.setResultView.setResult(title + "成功");
		open(parent.setResultView);
	}
}
