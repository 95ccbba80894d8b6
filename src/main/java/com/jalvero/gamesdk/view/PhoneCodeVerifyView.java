/*
 * Provides an SMS-code login page. It shows a masked phone prompt, a code field with a send-code
 * button, a login button, and protocol text that slides a RulesView in. setDate() must set the
 * phone number first, because both the send and login requests use that field and it starts empty.
 * Sending calls SMSRegister: on success the returned message token is saved through SpUtil and a
 * TimeCounter countdown starts. A "captcha" status opens a CaptchaDialog, whose token is used for
 * one resend. Login reads the saved message token, calls smsVerfy, stores the returned user data
 * through SpUtil and reports it to the activity.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.SendSMSInfo;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.bean.VerifySmsInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.SpannableStringUtils;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;

@SuppressLint("NewApi")
public class PhoneCodeVerifyView extends BaseLinearLayout implements View.OnClickListener {
	LinearLayout middleLayout;
	EditText editcode;
	TextView prompt;
	EditText pass;
	EditText pass2;
	EditText code;
	TextView  getmsg;
	ImageView vcode;
	/**
	 * Created on first send and reused for later sends.
	 */
	TimeCounter mTimeCounter;
	Button loginButton, change;
	private String captcha_token = ""; // captcha弹框获取到的token
	String phonenum = "";
	String uid = "";
	String token = "";
	public Context context;
	private  SDKActivity activity;
	private CaptchaDialog captchaDialog;
	private int mWidth;
	private int mHeight;
	
	
	/**
	 * width is used as the start offset of the slide-in animation for the rules page. height is
	 * kept in mHeight.
	 */
	public PhoneCodeVerifyView(Context context,RulesView rulesView,int width,int height) {
		super(context);
		this.context = context;
		this.activity = (SDKActivity) context;
		LayoutParams rootparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(rootparams);
		setOrientation(LinearLayout.VERTICAL);
		mWidth = width;
		mHeight = height;
		init(rulesView);
		
	}
	/**
	 * Keeps the first three and last two characters, for example 12345678901 becomes 123******01.
	 * A non-empty number shorter than three characters makes substring(0, 3) throw. A null or
	 * empty number leaves the text unchanged, though the color is still applied.
	 */
	public void setDate(String phonenum) {
		this.phonenum = phonenum;
		prompt.setTextColor(Constants.PHONE_LOGIN_TEXTCOLOR);
		if(!TextUtils.isEmpty(phonenum)) {
			prompt.setText("已向手机" + phonenum.substring(0,3) + "******" + phonenum.substring(phonenum.length()-2,phonenum.length()) + "发送验证码");
		}
	}
	
	/**
	 * Each time the page becomes visible, it clears the typed code, re-enables both buttons and
	 * cancels any running countdown, so every showing starts fresh.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			editcode.setText("");
			setBtEnable(loginButton, true);
			setBtEnable(getmsg, true);
			cancelTask();
		}
	}
	
	public void cancelTask() {
		if (mTimeCounter != null) {
			mTimeCounter.cancel();
		}
		setBtEnable(getmsg, true);
	}
	
	
	/**
	 * Disables the send button for the countdown; the success path of sendMsgCode returns before
	 * re-enabling it.
	 */
	public void startTask() {
		if (mTimeCounter == null) {
			mTimeCounter = new TimeCounter(getmsg,activity );
		}
		mTimeCounter.start();
		getmsg.setEnabled(false);
	}
	
	
	
	@SuppressLint("ResourceType")
	private void init(final RulesView rulesView) {
		// Height of the code-input row, 44dp.
		int height = DensityUtil.dip2px(getContext(), 44);
		int padding = DensityUtil.dip2px(context, 10);
		int smallPadding = DensityUtil.dip2px(getContext(), 5);
		middleLayout = new LinearLayout(context);
		middleLayout.setOrientation(LinearLayout.VERTICAL);
		prompt = new TextView(context);
		prompt.setTextColor(Constants.DefaultTextColor);
		prompt.setTextSize(16);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, DensityUtil.dip2px(activity, 30), 0, padding);
		middleLayout.addView(prompt, lp);

		RelativeLayout vcodeLayout = new RelativeLayout(context);
		vcodeLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", context));
		editcode = new EditText(context);
		editcode.setHintTextColor(Constants.HINT_TEXT_COLOR);
		editcode.setTextColor(Color.parseColor("#ffffff"));
		editcode.setBackgroundDrawable(null);
		editcode.setHint("短信验证码(6位)");
		editcode.setInputType(InputType.TYPE_CLASS_NUMBER);

		editcode.setEms(10);
		Util.setPhoneCodeLimit(editcode);
		editcode.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams codeFieldParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		codeFieldParams.addRule(RelativeLayout.CENTER_VERTICAL);
		vcodeLayout.addView(editcode, codeFieldParams);
		
		getmsg = new TextView(context);
		getmsg.setPadding(smallPadding,smallPadding,smallPadding,smallPadding);
		getmsg.setBackgroundColor(Constants.SEND_MESG_TEXT_COLOR);
		getmsg.setTextColor(Constants.WHITE_COLOR_TEXT);
		// onClick tells the two clickable views apart by these fixed ids (210101 here, 10621333
		// for the login button).
		getmsg.setId(210101);
		getmsg.setText("发送验证码");
		getmsg.setGravity(Gravity.CENTER);
		// Resets padding to 5dp, the same value as smallPadding, so the send button's padding is
		// unchanged.
		padding = DensityUtil.dip2px(getContext(), 5);
		getmsg.setPadding(padding, padding, padding, padding);
		getmsg.setOnClickListener(this);
		
        
		RelativeLayout.LayoutParams sendButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		sendButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sendButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendButtonParams.setMargins(0,0,DensityUtil.dip2px(getContext(), 10),0);
		vcodeLayout.addView(getmsg, sendButtonParams);
		
		// Wraps the login button so the horizontal centering applies to it inside the full-width
		// middle column.
		LinearLayout  linearLayout = new LinearLayout(activity);
		linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		LayoutParams codeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		codeLayoutParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 10), DensityUtil.dip2px(getContext(), 10));
		middleLayout.addView(vcodeLayout, codeLayoutParams);
		loginButton = new Button(context);
		loginButton.setId(10621333);
		loginButton.setOnClickListener(this);
		loginButton.setBackground(BackGroudSeletor.getSeletor(new String[] { "sdk_btn_login_normal",
				"sdk_btn_login_selected"}, activity));
		setBtEnable(loginButton, true);
		linearLayout.addView(loginButton, new LayoutParams(DensityUtil.dip2px(activity, 160), DensityUtil.dip2px(getContext(), 45)));
		middleLayout.addView(linearLayout);
		LayoutParams middleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(middleLayout, middleLayoutParams);
		
		RelativeLayout bottomLayout = new RelativeLayout(activity);
		bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		param.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 10));
		param.gravity = Gravity.BOTTOM; 
		addView(bottomLayout, param);
		TextView tvProtocol = new TextView(activity);
		tvProtocol.setTextSize(12);
		SpannableStringUtils.setSpannableString(tvProtocol, "");
		SpannableStringUtils.setTextClickListener(new SpannableStringUtils.TextClickListener(){
			@Override
			public void serviceOnClick() {
				// Starts the rules page offset by mWidth pixels to the right and slides it to its
				// resting position over 500ms, then fills it with the user agreement text. The
				// privacy callback below does the same with the privacy text.
				Animation traIn = new TranslateAnimation(mWidth, 0, 0, 0);
		        traIn.setDuration(500);
				rulesView.setAnimation(traIn);
				rulesView.setVisibility(VISIBLE);
				
				rulesView.setData("用户协议", Constants.WLXL_PROTOCOL);
			}

			@Override
			public void agreementOonClick() {
				Animation traIn = new TranslateAnimation(mWidth, 0, 0, 0);
		        traIn.setDuration(500);
				rulesView.setAnimation(traIn);
				rulesView.setVisibility(VISIBLE);
				rulesView.setData("隐私协议", Constants.WLXL_PRIVACY);
			}
		});
		RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvlp.bottomMargin = DensityUtil.dip2px(activity, 5);
		bottomLayout.addView(tvProtocol,tvlp);
		
		LayoutParams pageParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pageParams.leftMargin = DensityUtil.dip2px(activity, 20);
		pageParams.rightMargin = DensityUtil.dip2px(activity, 20);
		pageParams.bottomMargin = DensityUtil.dip2px(activity, 20);
		// Replaces the match-parent params set in the constructor with wrap-content height and
		// 20dp margins on the left, right and bottom.
		setLayoutParams(pageParams);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int middleViewHeight = middleLayout.getMeasuredHeight();
		int top = b / 2 - middleViewHeight / 2 - t;
		int right = middleLayout.getMeasuredWidth();
		int bottom = top + middleLayout.getMeasuredHeight();

		middleLayout.layout(0, top, right, bottom);

	}

	

	/**
	 * @param tv
	 *            textview
	 * @param enable
	 *            enable
	 */
	public void setBtEnable(TextView tv, boolean enable) {
		tv.setEnabled(enable);
	}

	/**
	 * Puts the given text straight into the code field.
	 */
	@Override
	public void setMsg(String msg) {
		editcode.setText(msg);
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onClick(View v) {
		// An empty code only shows a toast and sends nothing. Otherwise the login button stays
		// disabled until a callback re-enables it, which blocks repeat submissions while the
		// request is in flight.
		if (v.getId() == loginButton.getId()) {
			final String code = getText(editcode);
			if(!TextUtils.isEmpty(code)) {
				setBtEnable(loginButton, false);
				// This is the token saved by sendMsgCode on a successful send; it is paired with
				// phonenum and the typed code in the request.
				String msgToken = SpUtil.getInstance(getContext()).getMsgToken();
				GYSdkUtil.smsVerfy(context, "1", msgToken, phonenum, null, code, null, new LoadListenerImpl(){
					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						HttpResponse httpResponse = (HttpResponse)result;
						String response = httpResponse.string();
						VerifySmsInfo info = VerifySmsInfo.parseJson(response);
						if(info != null) {
							if(info.getStatus().equals("success")) {
								UserInfo userInfo = new UserInfo();
								userInfo.setUid(info.getUid());
								userInfo.setMsg(info.getMsg());
								userInfo.setUsertoken(info.getUsertoken());
								userInfo.setLoginauth(info.getLoginauth());
								userInfo.setStatus(info.getStatus());
								userInfo.setUsertype(info.getUsertype());
								userInfo.setNeed_real_verified(info.getNeed_real_verified());
								userInfo.setIs_adult(info.getIs_adult());
								userInfo.setReal_verified(info.getReal_verified());
								userInfo.setIs_bind_mobile(info.getIs_bind_mobile());
								
								StringBuffer sBuffer = new StringBuffer();
								// The analytics payload is comma-separated name/value pairs, for
								// example "uid,42,mobile,<phonenum>".
								sBuffer.append("uid").append(",").append(info.getUid()).append(",")
								.append("mobile").append(",").append(phonenum);
								if(userInfo.getStatus().equals("success")) {
									BIHelper.onSetEvent(activity, 1,
											"sms_login", sBuffer.toString());
								} else {
									StringBuffer sbBuffer = new StringBuffer();
									sbBuffer.append("vcode").append(",").append(code).append(",")
									.append("mobile").append(",").append(phonenum);
									BIHelper.onSetEvent(activity, 0,
											"sms_login", sbBuffer.toString());
								}
								if(!TextUtils.isEmpty(info.getUsername())) {
									userInfo.setUsername(info.getUsername());
								} else {
									userInfo.setUsername(phonenum);
								}
								SpUtil.getInstance(getContext()).setToken(info.getUsertoken());
								SpUtil.getInstance(getContext()).setUid(info.getUid());
								SpUtil.getInstance(getContext()).setUsername(info.getUsername());
								SpUtil.getInstance(getContext()).setPhone(phonenum);
								SpUtil.getInstance(getContext()).setuserType(info.getUsertype());
								activity.loginsuccess(userInfo);
								setBtEnable(loginButton, true);
							} else {
								// A non-success status logs a failure event carrying the typed
								// code and number, then shows the server's message.
								StringBuffer sbBuffer = new StringBuffer();
								sbBuffer.append("vcode").append(",").append(code).append(",")
								.append("mobile").append(",").append(phonenum);
								BIHelper.onSetEvent(activity, 0,
										"sms_login", sbBuffer.toString());
								toast(info.getMsg());
							}
						}
						setBtEnable(loginButton, true);
					}

					@Override
					public void onFail(Object result) {
						super.onFail(result);
						
						StringBuffer sBuffer = new StringBuffer();
						sBuffer.append("vcode").append(",").append(code).append(",")
						.append("mobile").append(",").append(phonenum);
						BIHelper.onSetEvent(activity, 0,
								"sms_login", sBuffer.toString());
						// Network failures report to the activity through loginfail instead of a
						// toast, after logging the same failure event.
						activity.loginfail("网络访问出现异常");
						setBtEnable(loginButton, true);
					}
				});
				
			} else {
				toast("验证码不能为空");
			}
		} else if (v.getId() == getmsg.getId()) {
			// Disabled before the request so a second tap cannot send twice. The callbacks
			// re-enable it, except on success, where the countdown takes over.
			setBtEnable(getmsg, false);
			sendMsgCode(phonenum);
		}
	}

	
	private void sendMsgCode(String phoneNum) {
		// Sends the phonenum field and the current captcha_token, which is empty unless this call
		// comes from the captcha dialog.
		GYSdkUtil.SMSRegister(getContext(), "1", phonenum, null,captcha_token, new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				HttpResponse httpResponse = (HttpResponse)result;
				String response = httpResponse.string();
				SendSMSInfo smsinfo = SendSMSInfo.parseJson(response);
				if(smsinfo != null) {
					if(smsinfo.getStatus().equals("success")) {
						// Saves the token that a later login must present with the code.
						SpUtil.getInstance(getContext()).setMsgToken(smsinfo.getToken());
						startTask();
						return;
					} else if(smsinfo.getStatus().equals("captcha")) {
						showDialog();
					} else {
						toast(smsinfo.getMsg());
					}
				}
				setBtEnable(getmsg, true);
			}

			@Override
			public void onFail(Object result) {
				super.onFail(result);
				toast("网络异常，请重试");
				setBtEnable(getmsg, true);
			}
		});
	}
	
	private void showDialog() {
		// Creates a new dialog on every captcha demand.
		captchaDialog = new CaptchaDialog(activity);
		captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {

			@Override
			public void onToken(String token) {
				captcha_token = token;
				captchaDialog.dismiss();
				// The token value is passed into the request when sendMsgCode runs, so clearing
				// the field on the next line affects only later sends, which go out without a
				// captcha token.
				sendMsgCode(phonenum);
				captcha_token = "";
			}
		});
		captchaDialog.show();
	}
}
