/*
 * Builds and drives a login form: an account field with a drop-down of saved accounts, a password
 * field, a login button, and entries for quick registration, phone login, wx login, guest trial
 * and password recovery. init() must run before setData(), because setData() writes into the
 * fields and arrow icon that init() creates. setData() fills the form from the first saved account
 * and shows a masked placeholder instead of its password. The click handler, the text watcher, the
 * popup and the request code share currInfo, mUserType, name, pass and captToken. A login tap goes
 * through onClick() to login(), which either hands a saved account's token to
 * SDKActivity.changeLogin() or validates the input and calls userlogin(); the JSON reply then
 * leads to loginsuccess(), loginfail(), a toast or a captcha dialog that retries the request.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jalvero2144.guangyubi.JalveRoAgent;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.cyrobex.tractor.utils.LogUtils;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.base.Base;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.NetworkTypeUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.util.Utils;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends BaseRelativeLayout implements View.OnClickListener {

	private RelativeLayout accountlayout;
	private RelativeLayout passlayout;
	private EditText account;
	private EditText password;
	private SDKActivity activity;
	public TextView login;
	LinearLayout centerLayout;
	private LinearLayout rigthLayout;
	private String username;
	private String uid;
	private String usertoken;
	private int usertype;
	/**
	 * Holds a captcha token only for the one request made from the captcha dialog callback; it is
	 * reset to empty right after, so later attempts send an empty token.
	 */
	private String captToken = "";
	private CaptchaDialog captchaDialog;
	private TextView forgotPassword;
	private int mScreenWidth;
	private FrontView mFrontView;
	private PopupWindow pop;
	private boolean isshow = true;
	private RootView parent;
	/**
	 * Screen width in pixels, read once in the constructor.
	 */
	int width = 0;
	/**
	 * Set to true when an account with a stored token is picked from the drop-down.
	 */
	boolean nopass = false;
	/**
	 * Saved accounts shown in the drop-down; setData() removes type 7 entries from this same list
	 * object in place.
	 */
	private List<UserInfo> names = null;
	ImageView arrowView;
	ImageView deleView;
	private LinearLayout bottomlayout;
	LinearLayout phoneleft, fastright;
	private UserInfoPopupWindow popupWindow;
	private TextView Quickregistr,guestText;
	private ImageView wxloginbtn,qqloginbtn,phoneloginBtn;
	private UserDao mUserDao;
	/**
	 * Type of the account shown in the form; showPassLayout() hides the password row when it is 3.
	 */
	private int mUserType;
	/**
	 * name and pass are copied from the fields in onClick() and read by userlogin(), so they must
	 * be set before that request is sent.
	 */
	private String name;
	private String pass;
	/**
	 * Username of the current account when its type is 2, otherwise empty or left as it was.
	 */
	private String shiwanName;
	/**
	 * Read once from Constants; decides whether the wx button is added to the bottom bar in
	 * init().
	 */
	private boolean mEnableWXLogin = false;
	/**
	 * The saved account the form currently reflects; the account text watcher compares against it
	 * and login() uses it to decide whether the stored token can be used.
	 */
	UserInfo currInfo;

	public LoginView(Context context, RootView parent) {
		super(context);
		this.parent = parent;
		// The context must be an SDKActivity, or this cast throws ClassCastException.
		activity = (SDKActivity) context;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		mEnableWXLogin = Constants.WXLOGINENABLE;
	}

	public void setOnLoginClickback(OnLoginClickback loginClickback) {
		this.loginClickback = loginClickback;
	}

	private OnLoginClickback loginClickback;

	/**
	 * Receives the taps that onClick() does not handle itself; with no callback set, onClick()
	 * ignores every tap except for the no-network toast.
	 */
	public static interface OnLoginClickback {
		public void registerClick(View view);

		public void wxLogin(String appid);

		public void qqLogin(String appid);

		public void phoneLogin(View view);

		public void guestLogin();
	}

	/**
	 * Requires init() to have run first, since it touches arrowView, account and password.
	 * Example: for [type 7 "a", type 1 "b"], currInfo becomes "a", both fields are cleared, the
	 * list shrinks to ["b"] and the arrow stays visible. On a null or empty list, only the fields
	 * are cleared and the arrow hidden; currInfo and mUserType keep their old values.
	 */
	public void setData(List<UserInfo> names) {
		this.names = names;
		if (names != null && names.size() > 0) {
			arrowView.setVisibility(VISIBLE);
			currInfo = names.get(0);
			if (currInfo != null) {
				mUserType = currInfo.getUsertype();
				// A type 7 account is never shown in the form, even when it is first in the list.
				if (mUserType == 7) {
					account.setText("");
					password.setText("");
				} else {
					account.setText(currInfo.getUsername());
					// The text watcher on the account field also runs for these setText calls, so
					// a mismatch with currInfo clears the password again.
					password.setText("******");
					if (mUserType == 2) {
						shiwanName = currInfo.getUsername();
					}
				}
			}
			// The iterator is needed because removing from the list inside a for-each loop would
			// throw ConcurrentModificationException.
			Iterator<UserInfo> iterator = names.iterator();
			while (iterator.hasNext()) {
				UserInfo userinfo = iterator.next();
				if (userinfo.getUsertype() == 7) {
					iterator.remove();
				}
			}
			// Checked again because the removal above can empty the list.
			if (names != null && names.size() > 0) {
				arrowView.setVisibility(VISIBLE);
			} else {
				arrowView.setVisibility(GONE);
			}
		} else {
			arrowView.setVisibility(GONE);
			account.setText("");
			password.setText("");
		}
		showPassLayout();
	}

	/**
	 * Type 3 accounts log in without a password, so their password row is hidden; every other
	 * type, and the default 0, shows it.
	 */
	public void showPassLayout() {
		LogUtils.i("loginView userType=" + mUserType);
		if (mUserType == 3) {
			passlayout.setVisibility(GONE);
		} else {
			passlayout.setVisibility(VISIBLE);
		}
	}

	public void setNoneData() {
		// The null check lets this run safely before init() has created the field.
		if (password != null)
			password.setText("");
	}

	/**
	 * Creates the whole view tree in code, in this order: account row, password row with the
	 * forgot-password link, login button, then the bottom bar. The frontView and screenWidth
	 * stored here are used later for the forgot-password slide-in.
	 */
	public void init(FrontView frontView, int screenWidth) {
		LinearLayout.LayoutParams edtPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		edtPrams.topMargin = DensityUtil.dip2px(activity, 3);
		mFrontView = frontView;
		mScreenWidth = screenWidth;
		LinearLayout.LayoutParams params;
		RelativeLayout.LayoutParams lp;
		RelativeLayout.LayoutParams relP;

		RelativeLayout.LayoutParams accountLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 44f));
		accountlayout = new RelativeLayout(activity);
		accountLayoutParams.setMargins(0, DensityUtil.dip2px(activity, 12), 0, 0);
		// getId() hands out a fresh id on each call. The BELOW rules and the id checks in
		// onClick() rely on these ids.
		accountlayout.setId(getId());
		accountlayout.setGravity(Gravity.CENTER_VERTICAL);
		accountlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));

		LinearLayout leftLayout = new LinearLayout(activity);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		relP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relP.addRule(RelativeLayout.CENTER_VERTICAL);

		account = new EditText(activity);
		account.setLayoutParams(edtPrams);
		account.setBackgroundDrawable(null);
		account.setEms(12);
		account.setSingleLine(true);
		account.setHint(TextHintUtils.getTextHint("用户名"));
		account.setGravity(Gravity.CENTER_VERTICAL);
		account.setHintTextColor(Constants.HINT_TEXT_COLOR);
		account.setTextColor(Color.parseColor("#ffffff"));
		// Prefilled from the first saved account only if names was set before init(); otherwise
		// this is empty.
		account.setText(getUserName());
		account.clearFocus();
		Util.setNameLimit(account, getContext().getApplicationContext());
		account.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When the typed name no longer matches the selected saved account, the masked
				// password is cleared and the row shown so a real password can be typed. Typing
				// the saved name back restores the mask and the type rule. Nothing happens while
				// currInfo is null.
				if (currInfo != null) {
					if (!s.toString().equals(currInfo.getUsername())) {
						if (password != null) {
							password.setText("");
							passlayout.setVisibility(VISIBLE);
						}
					} else {
						if (password != null) {
							password.setText("******");
							showPassLayout();
						}
					}
				}
			}
		});
		Utils.setEtFilter(account);
		Utils.addTextChangedListener(account);

		leftLayout.addView(account);

		accountlayout.addView(leftLayout, relP);

		rigthLayout = new LinearLayout(activity);
		rigthLayout.setOrientation(LinearLayout.HORIZONTAL);
		rigthLayout.setGravity(Gravity.CENTER_VERTICAL);
		deleView = new ImageView(activity);
		deleView.setBackgroundDrawable(BackGroudSeletor.getdrawble("gy_image_delete", activity));
		lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 15), DensityUtil.dip2px(activity, 15));
		lp.setMargins(0, 0, 5, 0);
		rigthLayout.addView(deleView, lp);
		deleView.setVisibility(GONE);
		deleView.setClickable(true);
		deleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				account.setText("");
			}
		});
		arrowView = new ImageView(activity);
		arrowView.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_arrow", activity));
		arrowView.setClickable(true);
		lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 44), DensityUtil.dip2px(activity, 44));
		rigthLayout.addView(arrowView, lp);
		arrowView.setOnClickListener(this);
		// Stays hidden until setData() finds saved accounts.
		arrowView.setVisibility(GONE);
		relP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		relP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relP.addRule(RelativeLayout.CENTER_VERTICAL);

		accountlayout.addView(rigthLayout, relP);

		addView(accountlayout, accountLayoutParams);

		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		passlayout = new RelativeLayout(activity);
		passlayout.setBackgroundColor(Color.CYAN);
		passlayout.setId(getId());

		LinearLayout layout = new LinearLayout(activity);
		password = new EditText(activity);

		// Pressing delete while the field holds the mask clears it completely, so the placeholder
		// is never partly edited into a fake password. Returning false lets the key still reach
		// the field's normal handling.
		password.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

				if (keyCode == KeyEvent.KEYCODE_DEL) {
					if (password.getText().toString().trim().contains("******")) {
						password.setText("");
					}
				}
				return false;
			}
		});
		password.setBackgroundDrawable(null);
		password.setHint(TextHintUtils.getTextHint("密码"));
		passlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));
		password.setEms(10);
		Util.limitSpaceInput(password, 20, getContext().getApplicationContext());
		password.setSingleLine(true);
		password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		password.setGravity(Gravity.CENTER_VERTICAL);
		password.setHintTextColor(Constants.HINT_TEXT_COLOR);
		password.setTextColor(Color.parseColor("#ffffff"));
		password.clearFocus();
		// A prefilled account name is shown with the masked placeholder, not an empty password.
		if (!account.getText().toString().equals("")) {
			password.setText("******");
		}
		Utils.setEtFilter(password);
		Utils.addTextChangedListener(password);
		password.setLayoutParams(edtPrams);

		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(password);

		RelativeLayout.LayoutParams rel = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rel.addRule(RelativeLayout.CENTER_VERTICAL);
		passlayout.addView(layout, rel);

		forgotPassword = new TextView(activity);

		int margin = DensityUtil.dip2px(activity, 5);
		forgotPassword.setId(getId());
		forgotPassword.setTextColor(Color.parseColor("#392e21"));
		forgotPassword.setText("忘记密码?");
		forgotPassword.setTextSize(12);
		forgotPassword.setGravity(Gravity.CENTER);
		forgotPassword.setClickable(true);
		forgotPassword.setOnClickListener(this);
		RelativeLayout.LayoutParams forgotParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		forgotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		forgotParams.addRule(RelativeLayout.CENTER_VERTICAL);
		forgotParams.setMargins(0, 0, (margin * 2), 0);

		forgotPassword.setPadding((margin * 2), margin, margin, margin);
		passlayout.addView(forgotPassword, forgotParams);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getContext(), 44f));

		param.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
		// The password row is placed under the account row through its id, so the id must be set
		// before this rule is added.
		param.addRule(RelativeLayout.BELOW, accountlayout.getId());
		addView(passlayout, param);

		login = new TextView(activity);
		login.setGravity(Gravity.CENTER);
		login.setId(getId());
		login.setBackground(
				BackGroudSeletor.getSeletor(new String[] { "sdk_btn_login_normal", "sdk_btn_login_selected" }, activity)
		);
		login.setTextColor(Color.WHITE);
		// The button is 160dp wide and 45dp tall, centred under the password row.
		RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 200 - 40),
				DensityUtil.dip2px(getContext(), 45));
		loginParams.addRule(RelativeLayout.BELOW, passlayout.getId());
		loginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loginParams.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
		addView(login, loginParams);
		login.setOnClickListener(this);

		bottomlayout = new LinearLayout(activity);
		bottomlayout.setId(getId());
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomlayout.setWeightSum(2);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		bottomLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(activity, 20));
		// The bottom bar is anchored to the bottom edge with a 20dp gap, independent of the rows
		// above it.
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		addView(bottomlayout, bottomLayoutParams);

		TextView phoneBt = new TextView(activity);
		TextView register = new TextView(activity);
		register.setText(" 快速注册");
		register.setTextSize(12);
		register.setTextColor(Color.parseColor("#999999"));
		phoneBt.setText("验证手机号登录");
		phoneBt.setTextSize(12);
		phoneBt.setTextColor(Color.parseColor("#999999"));
		phoneleft = new LinearLayout(activity);
		phoneleft.setId(getId());
		phoneleft.setOrientation(LinearLayout.VERTICAL);
		ImageView phoneIcon = new ImageView(activity);
		phoneIcon.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_phone", activity));
		int iconSize = DensityUtil.dip2px(activity, 16);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iconSize * 2, iconSize * 2);
		phoneleft.setGravity(Gravity.CENTER);
		phoneleft.addView(phoneIcon, layoutParams);
		RelativeLayout.LayoutParams entryTextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		phoneleft.addView(phoneBt, entryTextParams);

		fastright = new LinearLayout(activity);
		fastright.setId(getId());
		fastright.setOrientation(LinearLayout.VERTICAL);
		fastright.setGravity(Gravity.CENTER);
		ImageView fastIcon = new ImageView(activity);
		fastIcon.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_fast", activity));
		fastright.addView(fastIcon, layoutParams);
		fastright.addView(register, entryTextParams);

		LinearLayout.LayoutParams newPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 45));
		newPrams.weight = 1;
		LinearLayout newLeftLoyout = new LinearLayout(activity);
		newLeftLoyout.setOrientation(LinearLayout.HORIZONTAL);
		newLeftLoyout.setGravity(Gravity.CENTER_VERTICAL);
		newLeftLoyout.setLayoutParams(newPrams);
		LinearLayout newRightLayout = new LinearLayout(activity);
		newRightLayout.setLayoutParams(newPrams);
		//游客登录
        guestText=new TextView(activity);
        guestText.setGravity(Gravity.CENTER_VERTICAL);
        guestText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
        guestText.setTextSize(13);
        guestText.setTextColor(TextHintUtils.getTextColorSelector(
                Color.parseColor("#655746"), Color.parseColor("#655746")));
        guestText.setText("一键试玩");
        guestText.setId(getId());
        guestText.setOnClickListener(this);
		// The guest entry exists in every case, so onClick() can compare its id, but it is added
		// to the bar only when trial login is turned on.
		if(Constants.TRIALLOGIN) {
        	newLeftLoyout.addView(guestText);
        }
        //快速注册
		Quickregistr = new TextView(activity);
		Quickregistr.setGravity(Gravity.CENTER_VERTICAL);
		Quickregistr.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
		Quickregistr.setTextSize(13);
		Quickregistr.setTextColor(TextHintUtils.getTextColorSelector(
				Color.parseColor("#655746"), Color.parseColor("#655746")));
		Quickregistr.setText("  快速注册");
		Quickregistr.setId(getId());
		Quickregistr.setOnClickListener(this);
		// Quick registration is shown only when SDK registration is turned on.
		if(Constants.SDK_REGISTER) {
			newLeftLoyout.addView(Quickregistr);
		}
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		LinearLayout.LayoutParams relPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(relPrams);
		newRightLayout.addView(relativeLayout);
		LinearLayout linearLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams loginButtonsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loginButtonsParams.addRule(RelativeLayout.CENTER_VERTICAL);
		loginButtonsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(loginButtonsParams);
		LinearLayout.LayoutParams btnPrams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 30),
				DensityUtil.dip2px(activity, 30));
		btnPrams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);

		phoneloginBtn = new ImageView(activity);
		phoneloginBtn.setImageDrawable(BackGroudSeletor.getSeletor(new String[]{"phoneloginbtn", "phoneloginbtned"},activity));
		phoneloginBtn.setLayoutParams(btnPrams);
		phoneloginBtn.setId(getId());
		phoneloginBtn.setOnClickListener(this);

		qqloginbtn = new ImageView(activity);
		qqloginbtn.setImageDrawable(BackGroudSeletor.getSeletor(new String[]{"qqloginbtn", "qqloginbtned"}, activity));
		qqloginbtn.setLayoutParams(btnPrams);
		qqloginbtn.setId(getId());
		qqloginbtn.setOnClickListener(this);

		wxloginbtn = new ImageView(activity);
		wxloginbtn.setImageDrawable(BackGroudSeletor.getSeletor(new String[]{"wxloginbtn", "wxloginbtned"},activity));
		wxloginbtn.setLayoutParams(btnPrams);
		wxloginbtn.setId(getId());
		wxloginbtn.setOnClickListener(this);

		linearLayout.addView(phoneloginBtn);
		// The phone button is always added; the wx button only when wx login is enabled.
		if(mEnableWXLogin) {
			linearLayout.addView(wxloginbtn);
		}
		relativeLayout.addView(linearLayout);

		bottomlayout.addView(newLeftLoyout);
		bottomlayout.addView(newRightLayout);
		fastright.setOnClickListener(this);
		phoneleft.setOnClickListener(this);
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = DensityUtil.dip2px(activity, 20);
		params.rightMargin = DensityUtil.dip2px(activity, 20);
		params.bottomMargin = DensityUtil.dip2px(activity, 20);
		// Gives this view 20dp side and bottom margins inside its LinearLayout parent.
		setLayoutParams(params);
	}

	/**
	 * Returns the first saved account's name, or an empty string when there are none.
	 */
	public String getUserName() {
		List<UserInfo> userNames = names;
		if (userNames != null && !userNames.equals(null) && userNames.size() > 0) {
			return userNames.get(0).getUsername();
		} else {
			return "";
		}
	}

	/**
	 * Returns -1 when there are no saved accounts.
	 */
	public int getUserType() {
		List<UserInfo> userNames = names;
		if (userNames != null && !userNames.equals(null) && userNames.size() > 0) {
			return userNames.get(0).getUsertype();
		} else {
			return -1;
		}
	}

	public void showErrorText(String msg) {
		Base.getInstance(getContext()).toast(msg);

	}

	/**
	 * Only the login button is toggled. login() disables it first so repeated taps cannot start
	 * overlapping requests.
	 */
	public void setViewEnabled(boolean enabled) {
		login.setEnabled(enabled);
	}

	/**
	 * Type 1 repeats the password request with the captcha token. Any other type repeats the token
	 * login with the values stored by setUid().
	 */
	public void showCaptchaDialog(final int type) {
		captchaDialog = new CaptchaDialog(activity);
		captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
			@Override
			public void onToken(String token) {
				captToken = token;
				captchaDialog.dismiss();
				if (type == 1) {
					// The token is passed as an argument inside this call, so clearing captToken
					// afterwards does not affect the request that was just sent.
					userlogin();
				} else {
					activity.changeLogin(activity, username, uid, usertoken, usertype, captToken);
				}
				captToken = "";
			}
		});
		captchaDialog.show();
		captchaDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Stores the account used when a non-type-1 captcha dialog repeats a token login; it must be
	 * called before showCaptchaDialog() with such a type.
	 */
	public void setUid(String username, String uid, String usertoken, int usertype) {
		this.username = username;
		this.uid = uid;
		this.usertoken = usertoken;
		this.usertype = usertype;
	}

	/**
	 * The password request in userlogin() reads the fields name and pass, not these parameters.
	 * onClick() sets both to the same values before calling this method.
	 */
	public void login(String name, String pass, UserInfo userInfo) {
		setViewEnabled(false);
		if (userInfo != null) {
			Log.d("login----->", userInfo.toString());
		}
		// "******" stands for a saved account, which logs in with its stored token
		if (userInfo != null && userInfo.getUsername().equals(name) && pass.equals("******")) {
			// The saved-token path marks the scene type as 1 before handing over. Along this path
			// the button is not re-enabled here.
			Constants.SCENE_TYPE = 1;
			activity.changeLogin(activity, userInfo.getUsername(), userInfo.getUid(), userInfo.getUsertoken(), userInfo.getUsertype(), captToken);
		} else {
			// Name is checked before password, so only one error toast appears at a time. The
			// toasts ask for 4 to 15 letters or digits and 6 to 20 characters.
			if (!Util.isLoginNameLegal(name)) {
				toast("用户名为4~15个英文或数字");
				setViewEnabled(true);
			} else if (!Util.isLegal(pass)) {
				toast("密码为6到20个字符");
				setViewEnabled(true);
			} else {
				userlogin();
			}
		}

	}

	private void userlogin() {
		GYSdkUtil.userLogin(getContext(), name, pass, captToken, new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				setViewEnabled(true);
				super.onSuccess(result);
				HttpResponse httpResponse = (HttpResponse) result;
				String response = httpResponse.string();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A "failed" status shows the server text stored under key "0". A "captcha"
					// status opens the dialog, which repeats this request. Any other status is
					// handled as a user record.
					String status = jsonObject.optString("status");
					if (status.equals("failed")) {
						toast(jsonObject.optString("0"));
					} else if (status.equals("captcha")) {
						showCaptchaDialog(1);
					} else {
						UserInfo userInfo = UserInfo.parseJson(response);
						if (userInfo != null) {
							Constants.USERID = userInfo.getUid();
							try {
								// A uid that is not a plain integer throws here; the exception is
								// only logged, and the login goes on.
								JalveRoAgent.setUid(Integer.parseInt(userInfo.getUid()));
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The analytics event uses code 1 with the uid on "success", and code
							// 0 with "0" otherwise. loginsuccess() is called in both cases.
							if (userInfo.getStatus().equals("success")) {
								BIHelper.onSetEvent(activity, 1, "login", userInfo.getUid());
							} else {
								BIHelper.onSetEvent(activity, 0, "login", "0");
							}

							activity.loginsuccess(userInfo);
						} else {
							// When the reply cannot be turned into a user, loginfail() gets the
							// server's "0" message, a bad-format message if that key is missing,
							// or an empty-reply message.
							if (!TextUtils.isEmpty(response)) {
								try {
									JSONObject json = new JSONObject(response);
									activity.loginfail(json.getString("0"));
								} catch (JSONException e) {
									e.printStackTrace();
									activity.loginfail("服务器返回数据格式有问题");
								}
							} else {
								activity.loginfail("服务器没有返回任何数据");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.loginfail("服务器返回数据格式有问题");
				}
			}

			@Override
			public void onFail(Object result) {
				super.onFail(result);
				setViewEnabled(true);
				activity.loginfail("网络访问出现异常");
			}
		});
	}


	@Override
	public void onClick(View v) {
		// With no network, only a toast is shown and no view is handled, including the
		// forgot-password link and the drop-down arrow.
		if (NetworkTypeUtil.getInstance(activity).getNetworkType()
				.equals("none")) {
			toast("没有网络");
		} else if (loginClickback != null) {
			if (v.getId() == login.getId()) {
				// Captures the field contents into the shared fields that userlogin() reads later.
				name = getText(account);
				pass = getText(password);
				login(name, pass, currInfo);
			} else if (v.getId() == fastright.getId() ||
					(Quickregistr != null && v.getId() == Quickregistr.getId())) {
				loginClickback.registerClick(v);

			} else if (v.getId() == phoneleft.getId() ||
					(phoneloginBtn != null && v.getId() == phoneloginBtn.getId())) {
				loginClickback.phoneLogin(v);
			} else if (v == centerLayout || (wxloginbtn != null && v.getId() == wxloginbtn.getId())) {
				loginClickback.wxLogin(Constants.APP_ID);
			} else if (qqloginbtn != null && v.getId() == qqloginbtn.getId()) {
				// The qq handler receives a fixed label here, not Constants.APP_ID as the wx
				// handler does.
				loginClickback.qqLogin("qq登录");
			} else if (guestText != null && v.getId() == guestText.getId()) {
				loginClickback.guestLogin();
			} else if (v.getId() == forgotPassword.getId()) {
				// Slides the front view in from the right edge over 500 ms, from an x offset of
				// the screen width down to 0, and hides this view once the slide ends.
				TranslateAnimation traIn = new TranslateAnimation(mScreenWidth, 0, 0, 0);
				traIn.setDuration(500);
				mFrontView.setAnimation(traIn);
				mFrontView.setParent(this);
				mFrontView.setVisibility(VISIBLE);
				traIn.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setVisibility(GONE);
					}
				});
			} else if (v.getId() == arrowView.getId()) {
				// The popup is built on the first tap only. A shown popup is closed and a closed
				// one opens under the account row, and its dismiss listener puts the down arrow
				// back.
				arrowView.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_arrow_up", activity));
				popWindow(names);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					pop.showAsDropDown(accountlayout);
				}
			}

		}
	}

	/**
	 * Built only once, and sized from the account row's current pixel width and height. For
	 * example, the 44dp row gives each item that height. Later setData() calls do not rebuild it
	 * with the new list.
	 */
	private void popWindow(List<UserInfo> lists) {
		if (pop == null) {
			int popupWidth = accountlayout.getWidth();
			int itemHeight = accountlayout.getHeight();
			popupWindow = new UserInfoPopupWindow(activity, lists, listener, popupWidth,
					itemHeight);
			pop = new PopupWindow(popupWindow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (arrowView != null && arrowView.getVisibility() == View.VISIBLE) {
						arrowView.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_arrow", activity));
					}
				}
			});
			// Giving the popup a background together with outside touch lets a tap outside the
			// popup close it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.update();
			pop.setFocusable(true);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setParent(pop);
			popupWindow.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					UserInfoPopupWindow.Holder holder = (UserInfoPopupWindow.Holder) view;

					UserInfo selected = (UserInfo) holder.getTag();

					// Only an entry with a non-empty token becomes currInfo and is written to
					// SpUtil as the current account. Otherwise currInfo keeps its previous value,
					// yet the account text below is still replaced.
					if (selected != null && selected.getUsertoken().length() > 0) {
						currInfo = selected;
						SpUtil.getInstance(getContext()).setToken(currInfo.getUsertoken());
						SpUtil.getInstance(getContext()).setUid(currInfo.getUid());
						SpUtil.getInstance(getContext()).setUsername(currInfo.getUsername());
						SpUtil.getInstance(getContext()).setuserType(currInfo.getUsertype());

						if (!LoginView.this.isEmpty(currInfo.getUsertoken())) {
							password.setText("******");
							nopass = true;
						}
						if (currInfo.getUsertype() == 2) {
							shiwanName = currInfo.getUsername();
						} else {
							shiwanName = "";
						}
					}

					account.setText(holder.tv.getText());
					// The user type comes from currInfo after the pick, then decides whether the
					// password row stays visible.
					mUserType = currInfo.getUsertype();
					showPassLayout();
					pop.dismiss();
				}
			});
		}
	}

	/**
	 * Reloads every saved account from UserDao into the form after a deletion. If none remain, the
	 * stored uid, username, nickname and type are reset, with -1 as the type, so nothing points to
	 * a deleted account.
	 */
	private UserInfoPopupWindow.OnDeleteListener listener = new UserInfoPopupWindow.OnDeleteListener() {
		@Override
		public void onDelete(UserInfo userInfo) {
			if (mUserDao == null) {
				mUserDao = new UserDao(activity);
			}
			setData(mUserDao.queryAll());
			if (mUserDao.queryAll().size() == 0) {
				SpUtil.getInstance(activity).setUid("");
				SpUtil.getInstance(activity).setUsername("");
				SpUtil.getInstance(activity).setuserType(-1);
				SpUtil.getInstance(activity).setNickname("");
			}
		}
	};
}
