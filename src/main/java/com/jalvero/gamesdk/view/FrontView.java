/*
 * Builds the password-recovery page in code and runs it as a small state machine over step. Step 0
 * shows the code row, step 1 the new-password field and step 2 the email field. switchMode toggles
 * between 0 and 2, and a successful code check moves to 1. Requests go through SDKActivity with
 * listeners from listener(request), which keep the uid and token from the send-code reply for the
 * later calls. Success of the last step swaps the form for resultView, and OnBack restores the
 * form at step 0 before showing the parent again.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：用户名 → 短信验证码（retrieve/sendmsg, verifymsg）→ 新密码（modifypwd），
 * 或用户名 + 邮箱（sendemail）。结果显示在 ModifyResultView 上，OnBack 关闭本页并重新显示登录页。
 */
public class FrontView extends BaseRelativeLayout implements OnBackClick, View.OnClickListener {
	/** 发送验证码的请求；其余请求以 step 区分 */
	private static final int SEND = -1;
	/**
	 * The context is cast to SDKActivity, so this view can only be created with that activity.
	 */
	private SDKActivity activity;
	private OnBackClick backClick;
	private View mParent;
	private LinearLayout body, codeRow;
	private EditText etName, etCode, etPass, etEmail;
	private TextView btCode, submit, switchMode;
	private ModifyResultView resultView;
	/**
	 * Set from the send-code reply and passed to the verify and change-password calls; both stay
	 * null until a code has been sent.
	 */
	private String uid, token;
	/** 0 验证码，1 新密码，2 邮箱 */
	private int step;

	public FrontView(Context context) {
		super(context);
		activity = (SDKActivity) context;
		// Being clickable makes this view consume taps on its empty areas.
		setClickable(true);
		body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		body.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 标题栏：返回和关闭都关闭本页
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setTitleBg(Color.parseColor("#f5f5f5"));
		titleLayout.setLeftImage(BackGroudSeletor.getdrawble("gy_image_back", context));
		titleLayout.setRightImage(BackGroudSeletor.getdrawble("gy_close", context));
		titleLayout.setTitleText("找回密码");
		titleLayout.setBottomLineColor(Color.parseColor("#eaeaea"));
		titleLayout.init();
		titleLayout.setOnLeftClickListener(this);
		titleLayout.setOnRightClickListener(this);
		body.addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45)));

		// 表单
		etName = edit("请输入用户名", body);
		codeRow = new LinearLayout(context);
		body.addView(codeRow, row(300));
		etCode = edit("请输入验证码", codeRow);
		// Zero width with weight 1 gives the code field what the row leaves: 300 dp minus the 100
		// dp button and its 10 dp margin is 190 dp.
		etCode.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		btCode = button("获取验证码", codeRow);
		LinearLayout.LayoutParams codeLp = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 100), LayoutParams.MATCH_PARENT);
		codeLp.leftMargin = DensityUtil.dip2px(context, 10);
		btCode.setLayoutParams(codeLp);
		etPass = edit("请输入新密码（6~20位）", body);
		etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
		etEmail = edit("请输入绑定的邮箱", body);
		submit = button("", body);
		submit.setLayoutParams(row(160));
		switchMode = new TextView(context);
		switchMode.setTextColor(Color.parseColor("#392e21"));
		switchMode.setTextSize(13);
		int padding = DensityUtil.dip2px(context, 9);
		switchMode.setPadding(padding, padding, padding, padding);
		switchMode.setOnClickListener(this);
		body.addView(switchMode);
		resultView = new ModifyResultView(context, this);
		resultView.setVisibility(GONE);
		addView(resultView);
		// Must run after all views exist, because it touches the code row, the password and email
		// fields, submit and switchMode.
		setStep(0);
	}

	/**
	 * Each call returns new params: the given width in dp, 44 dp high, with a 12 dp top margin.
	 */
	private LinearLayout.LayoutParams row(int widthDp) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), widthDp),
				DensityUtil.dip2px(getContext(), 44));
		lp.topMargin = DensityUtil.dip2px(getContext(), 12);
		return lp;
	}

	private EditText edit(String hint, LinearLayout parent) {
		EditText et = new EditText(getContext());
		et.setHint(TextHintUtils.getTextHint(hint));
		et.setSingleLine(true);
		et.setHintTextColor(Constants.HINT_TEXT_COLOR);
		et.setTextColor(Color.WHITE);
		et.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", getContext()));
		parent.addView(et, row(300));
		return et;
	}

	private TextView button(String text, LinearLayout parent) {
		TextView bt = new TextView(getContext());
		bt.setText(text);
		bt.setGravity(Gravity.CENTER);
		bt.setTextColor(Color.WHITE);
		bt.setBackground(Util.getRoundBg(Color.parseColor("#0cacff"), DensityUtil.dip2px(getContext(), 5)));
		bt.setOnClickListener(this);
		parent.addView(bt);
		return bt;
	}

	private void setStep(int step) {
		this.step = step;
		codeRow.setVisibility(step == 0 ? VISIBLE : GONE);
		etPass.setVisibility(step == 1 ? VISIBLE : GONE);
		etEmail.setVisibility(step == 2 ? VISIBLE : GONE);
		// The label array is indexed by step, so step must stay between 0 and 2.
		submit.setText(new String[]{"下一步", "确定", "发送邮件"}[step]);
		switchMode.setText(step == 2 ? "手机找回" : "邮箱找回");
	}

	public void setBackClick(OnBackClick backClick) {
		this.backClick = backClick;
	}

	/** 关闭时重新显示的页面（登录页） */
	public void setParent(View parent) {
		mParent = parent;
	}

	@Override
	public void onClick(View v) {
		String name = getText(etName).trim();
		if (v == switchMode) {
			// Toggling from step 1 also jumps to email mode 2.
			setStep(step == 2 ? 0 : 2);
		} else if (v != btCode && v != submit) { // 标题栏的返回、关闭
			OnBack(true);
		} else if (isEmpty(name)) {
			toast("请输入用户名");
		} else if (v == btCode) {
			activity.getFoundMsg(activity, name, listener(SEND), this);
		} else if (step == 0) {
			if (isEmpty(etCode)) {
				toast("请输入验证码");
			} else {
				// Sends the uid and token saved from the last send-code reply.
				activity.VerifyMessage(activity, uid, token, getText(etCode).trim(), listener(0), this);
			}
		} else if (step == 1) {
			// The password is not trimmed, so any whitespace makes it fail the 6-to-20
			// non-whitespace rule.
			if (!Util.isLegal(getText(etPass))) {
				toast("密码为6到20个字符");
			} else {
				activity.changePass(activity, uid, token, getText(etPass), listener(1), this);
			}
		} else {
			activity.getEmail(activity, name, getText(etEmail).trim(), listener(2));
		}
	}

	/** 服务器返回 status 为 success 时进入下一步，否则提示 "0" 下的信息 */
	private LoadListenerImpl listener(final int request) {
		return new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(((HttpResponse) result).string());
					// A missing status reads as an empty string and is treated as a failure.
					if (!json.optString("status").equals("success")) {
						toast(json.optString("0"));
					} else if (request == SEND) {
						uid = json.optString("uid");
						token = json.optString("token");
						toast("验证码已发送");
						// Disables the code button with a 60-second countdown.
						new TimeCounter(btCode, activity).start();
					} else if (request == 0) {
						// If the verify reply has no token, the one from the send-code reply is
						// kept.
						token = json.optString("token", token);
						setStep(1);
					} else if (request == 1) {
						showResult("找回密码", "密码修改成功，请使用新密码登录");
					} else {
						showResult("邮箱找回", "邮件已发送，请登录邮箱重置密码");
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, and the page stays on its current step.
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(Object result) {
				super.onFail(result);
				toast("网络异常，请重试");
			}
		};
	}

	private void showResult(String title, String msg) {
		resultView.showInfo(title, msg);
		// Hiding body while resultView shows keeps the form from appearing behind the result.
		body.setVisibility(GONE);
		resultView.setVisibility(VISIBLE);
	}

	/** 关闭本页，重新显示登录页，再交给 RootView */
	@Override
	public void OnBack(boolean isAccountMain) {
		// Resets to the starting layout so the page opens at step 0 next time. mParent and
		// backClick must be set beforehand, because both are used here.
		setVisibility(GONE);
		resultView.setVisibility(GONE);
		body.setVisibility(VISIBLE);
		setStep(0);
		mParent.setVisibility(VISIBLE);
		backClick.OnBack(isAccountMain);
	}
}
