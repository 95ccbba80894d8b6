/*
 * Builds an Android account-registration form in code and submits it through the hosting
 * SDKActivity. The constructor adds only a hidden success banner. init then builds the username
 * and password fields, the show-password toggle, the submit button and the protocol links, and it
 * must run before any click, onBack or setBtEnable call, since those use the views it creates.
 * Pressing the button validates both fields and calls registAccount. That either hands the name,
 * password and ID data to the parent's IDVerifyView when Constants.ANTI_ADDICTION is set, or sends
 * a registration request and handles its result. A "captcha" status opens a CaptchaDialog whose
 * token is held in captcha_token for one retry of the same request.
 */
package com.jalvero.gamesdk.view.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.SpannableStringUtils;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.util.Utils;
import com.jalvero.gamesdk.view.BaseLinearLayout;
import com.jalvero.gamesdk.view.RootView;
import com.jalvero.gamesdk.view.RulesView;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

//账号注册界面
public class AccountRegisterView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Registered through setOnAccountRegisterView; while it is null, onClick returns at once and
     * the form cannot be submitted.
     */
    private OnAccountRegisterView registerClickback;
    private LinearLayout middleLayout;
    private EditText message;
    private LinearLayout messagelayout;
    private RelativeLayout passLayout;
    private RelativeLayout radiolayout;
    private TextView button;
    private ImageView point;
    private TextView title_mes;
    private ImageButton passToggle;
    private EditText inputpass;
    private EditText newpws;
    /**
     * Captured from the two inputs when the button is pressed and reused by registAccount,
     * including the retry started from the captcha dialog.
     */
    private String name;
    private String pass;
    private RootView mParent;
    /**
     * Filled by setIdInfo; trueName and idCard go into both the regist request and
     * IDVerifyView.setInfo.
     */
    private String trueName, idCard, mobile;
    private TextView mes_tag;
    private TextView username;
    private TextView password;
    private LinearLayout titleLayout;
    private TextView notice;
    private LinearLayout acquire;
    private TextView mytimer;
    /**
     * Non-empty only while showDialog's onToken callback runs registAccount, so only that one
     * request carries the token.
     */
    private String captcha_token = "";
    private CaptchaDialog captchaDialog;

    /**
     * Tracks the toggle state and starts false, matching the masked transformation that init sets
     * on inputpass.
     */
    private boolean showPass = false;
    private SDKActivity activity;

    /**
     * Success banner: built hidden in the constructor and set GONE again on every failure path of
     * registAccount.
     */
    public RelativeLayout rel;

    /**
     * Callback set through setOnAccountRegisterView; onClick checks only that it is non-null
     * before submitting.
     */
    public interface OnAccountRegisterView {
        // 登录游戏
        public void loginGameClick(String name, String pass, String type);

        // 立即注册
        public void promptlyRegisterClick(String name, String pass);

        public void nameClick(View view);

        public void validationClick(String res);
    }

    /**
     * The context is cast to SDKActivity, so any other Context type throws ClassCastException
     * here. Only the hidden banner is built here; the form itself needs a later init call.
     */
    public AccountRegisterView(Context context, RootView parent) {
        super(context);
        mParent = parent;
        activity = (SDKActivity) context;

        rel = new RelativeLayout(activity);
        rel.setBackgroundDrawable(null);

        ImageView bagred = new ImageView(context);
        bagred.setBackgroundDrawable(BackGroudSeletor.get9png("gy_btn_red", context));
        int size = DensityUtil.dip2px(context, 40);
        // The banner background is 120dp by 40dp (three times the 40dp size by one), centred in
        // rel.
        RelativeLayout.LayoutParams bagParams = new RelativeLayout.LayoutParams(size * 3, size);
        bagParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rel.addView(bagred, bagParams);

        TextView suc = new TextView(context);
        suc.setText("注册成功");
        suc.setTextSize(18);
        suc.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams sucParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        sucParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rel.addView(suc, sucParams);
        rel.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // rel starts at index 0; init later inserts titleLayout ahead of it.
        addView(rel, layoutParams);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnAccountRegisterView(OnAccountRegisterView registerClickback) {
        this.registerClickback = registerClickback;
    }

    /**
     * 给实名登记保存用户的注册信息
     */
    public void setIdInfo(String trueName, String idCard, String mobile) {
        this.trueName = trueName;
        this.idCard = idCard;
        this.mobile = mobile;
    }

    /**
     * Builds the whole form and appends it below the banner. rulesView is the panel slid in when a
     * protocol link is tapped, and width is the pixel distance it slides from. It also replaces
     * this view's layout params, so call it once before the view is laid out.
     */
    public void init(final RulesView rulesView, final int width) {
        int height = DensityUtil.dip2px(getContext(), 44);
        titleLayout = new LinearLayout(activity);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        title_mes = new TextView(activity);
        title_mes.setText("使用手机号注册方便快捷安全性高");
        title_mes.setTextColor(Color.BLACK);
        point = new ImageView(activity);
        point.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_point", activity));
        int smallSpace = DensityUtil.dip2px(activity, 5);
        int space = DensityUtil.dip2px(activity, 10);
        // The bullet image is a square of 10dp per side.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(space, space);
        titleLayout.addView(point, param);
        param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(smallSpace, 0, 0, 0);
        titleLayout.addView(title_mes, param);

        param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.setMargins(smallSpace, space, 0, 0);
        // Index 0 places the title row above rel, which the constructor added first.
        addView(titleLayout, 0, param);

        username = new TextView(activity);
        password = new TextView(activity);
        notice = new TextView(activity);
        username.setTextColor(Color.BLACK);
        password.setTextColor(Color.BLACK);
        notice.setTextColor(Color.GRAY);
        username.setVisibility(View.GONE);
        password.setVisibility(View.GONE);
        notice.setVisibility(View.GONE);
        // All three start GONE and share the params just built: a 5dp left margin and a 10dp top
        // margin.
        addView(username, param);
        addView(password, param);
        addView(notice, param);

        messagelayout = new LinearLayout(activity);
        messagelayout.setOrientation(LinearLayout.HORIZONTAL);
        messagelayout.setGravity(Gravity.CENTER_VERTICAL);
        messagelayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));

        mes_tag = new TextView(activity);
        mes_tag.setTextSize(16);
        mes_tag.setText(" 手机号:");
        mes_tag.setTextColor(Color.BLACK);

        message = new EditText(activity);
        message.setBackgroundColor(Color.RED);
        LinearLayout.LayoutParams messagePrams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messagePrams.topMargin = DensityUtil.dip2px(activity, 2);
        message.setLayoutParams(messagePrams);
        message.setBackgroundDrawable(null);
        message.setSingleLine(true);
        message.setMaxLines(11);
        Util.setNameLimit(message, getContext().getApplicationContext());
        message.setInputType(InputType.TYPE_CLASS_PHONE);
        // This phone-number hint is replaced later in init by the username hint, which is what the
        // user sees.
        message.setHint(TextHintUtils.getTextHint("用于接收手机短信"));
        message.setGravity(Gravity.CENTER_VERTICAL);

        newpws = new EditText(activity);
        newpws.setLayoutParams(messagePrams);
        newpws.setBackgroundDrawable(null);
        newpws.setMaxLines(20);
        InputFilter[] filters = {
                new InputFilter.LengthFilter(20)
        };
        newpws.setFilters(filters);
        newpws.setInputType(InputType.TYPE_CLASS_TEXT);
        newpws.setGravity(Gravity.CENTER_VERTICAL);
        newpws.setVisibility(View.GONE);

        middleLayout = new LinearLayout(activity);
        messagelayout.addView(message);
        messagelayout.addView(newpws);

        middleLayout.setOrientation(LinearLayout.HORIZONTAL);
        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        middleLayout.setWeightSum(4);
        middleLayout.setGravity(Gravity.CENTER_VERTICAL);
        middleLayout.addView(messagelayout, param);

        // Password row params: full width, 44dp high, with a 10dp top margin.
        LinearLayout.LayoutParams passParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        passParams.setMargins(0, space, 0, 0);
        radiolayout = new RelativeLayout(activity);
        radiolayout.setGravity(Gravity.CENTER);
        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.topMargin = DensityUtil.dip2px(activity, 12);
        addView(middleLayout, param);

        inputpass = new EditText(activity);
        passLayout = new RelativeLayout(activity);
        passLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));
        inputpass.setSingleLine(true);
        inputpass.setBackgroundDrawable(null);
        // Starts masked; the toggle below swaps the transformation and showPass keeps track of
        // which one is active.
        inputpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        inputpass.setEms(16);

        passLayout.setVisibility(View.GONE);
        addView(passLayout, passParams);
        param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        inputpass.setMaxEms(20);
        Util.limitSpaceInput(inputpass, 20, getContext().getApplicationContext());
        passLayout.addView(inputpass, param);

        button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        // A fixed id of 0 lets onClick recognise the button. This class is the click listener only
        // for the button, while the toggle has its own listener.
        button.setId(0);
        // With anti-addiction on, the button uses the "next" images, because a press leads to ID
        // verification rather than a direct request. Otherwise it is enabled and styled as a
        // register button.
        if (Constants.ANTI_ADDICTION) {
            button.setBackground(BackGroudSeletor.getSeletor(new String[] {
                    "sdk_next", "sdk_nexted"
            }, activity));
        } else {
            setBtEnable(true);
            button.setBackground(BackGroudSeletor.getSeletor(new String[] {
                    "sdk_btn_regster_normal", "sdk_btn_regisger_selected"
            }, activity));
        }

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams relPrams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        relPrams.rightMargin = DensityUtil.dip2px(activity, 5);
        relPrams.topMargin = space;
        linearLayout.setLayoutParams(relPrams);
        this.addView(linearLayout);
        param = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 160),
                DensityUtil.dip2px(getContext(), 45));
        linearLayout.addView(button, param);
        button.setOnClickListener(this);

        passToggle = new ImageButton(activity);
        passToggle.setPadding(space, space, space, space);
        passToggle.setBackgroundDrawable(BackGroudSeletor.getdrawble("gy_showpass_close", activity));
        // 切换密码明文/密文显示
        passToggle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showPass) {
                    passToggle.setBackgroundDrawable(BackGroudSeletor.getdrawble("gy_showpass_close",
                            activity));
                    inputpass
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passToggle.setBackgroundDrawable(BackGroudSeletor.getdrawble("gy_showpass_open",
                            activity));
                    inputpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showPass = !showPass;
                // Moves the cursor to the end of the text after the transformation is swapped, so
                // typing continues after the existing characters.
                inputpass.setSelection(getText(inputpass).length());
            }
        });

        // The toggle is 20dp square with a 10dp right margin. Its holder is 30dp wide, full height
        // and right-aligned inside the password row, so it sits over the right end of the input.
        RelativeLayout toggleLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 20),
                DensityUtil.dip2px(activity, 20));
        lp.setMargins(0, 0, space, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        toggleLayout.addView(passToggle, lp);
        lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 20) + space,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        passLayout.addView(toggleLayout, lp);

        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        param.setMargins(0, DensityUtil.dip2px(activity, 10), 0, 0);
        addView(radiolayout, param);
        RelativeLayout protocolLayout = new RelativeLayout(activity);
        protocolLayout.setGravity(Gravity.CENTER_VERTICAL);
        final TextView tvProtocol = new TextView(activity);
        tvProtocol.setTextSize(12);
        protocolLayout.addView(tvProtocol);
        SpannableStringUtils.setSpannableString(tvProtocol, "");
        // Registered on SpannableStringUtils itself (the call is on the class), not on tvProtocol.
        // Both handlers slide rulesView in from width pixels to the right over 500 ms and load the
        // matching agreement text.
        SpannableStringUtils.setTextClickListener(new SpannableStringUtils.TextClickListener() {
            @Override
            public void serviceOnClick() {
                TranslateAnimation traIn = new TranslateAnimation(width, 0, 0, 0);
                traIn.setDuration(500);
                rulesView.setAnimation(traIn);
                rulesView.setVisibility(View.VISIBLE);
                rulesView.setData("用户协议", Constants.WLXL_PROTOCOL);
            }

            @Override
            public void agreementOonClick() {
                TranslateAnimation traIn = new TranslateAnimation(width, 0, 0, 0);
                traIn.setDuration(500);
                rulesView.setAnimation(traIn);
                rulesView.setVisibility(View.VISIBLE);
                rulesView.setData("隐私协议", Constants.WLXL_PRIVACY);
            }
        });
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        radiolayout.addView(protocolLayout, rightParams);

        // Overrides the earlier phone hint and repeats setNameLimit; the field is finally used for
        // the account name, shown in white text on the edit background.
        message.setHint(TextHintUtils.getTextHint("用户名：6-15个英文或数字"));
        Utils.setKeyListener(message);
        Util.setNameLimit(message, getContext().getApplicationContext());
        message.setHintTextColor(Constants.HINT_TEXT_COLOR);
        message.setTextColor(Color.parseColor("#ffffff"));
        inputpass.setHint(TextHintUtils.getTextHint("密码：6-20个字符"));
        inputpass.setGravity(Gravity.CENTER_VERTICAL);
        inputpass.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout.LayoutParams inputPrams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        inputPrams.topMargin = DensityUtil.dip2px(activity, 8);
        inputpass.setLayoutParams(inputPrams);
        inputpass.setHintTextColor(Constants.HINT_TEXT_COLOR);
        Utils.setEtFilter(inputpass);
        Utils.addTextChangedListener(inputpass);

        // Final visibility: the title row is hidden, while the password row and protocol row are
        // shown.
        titleLayout.setVisibility(View.GONE);
        passLayout.setVisibility(View.VISIBLE);
        radiolayout.setVisibility(View.VISIBLE);
        param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = DensityUtil.dip2px(activity, 20);
        param.rightMargin = DensityUtil.dip2px(activity, 20);
        param.bottomMargin = DensityUtil.dip2px(activity, 20);
        // Gives this view 20dp left, right and bottom margins through its own layout params.
        this.setLayoutParams(param);
    }

    @Override
    public void onClick(View v) {
        // Without a registered callback, clicks are ignored even though the callback methods are
        // not invoked here.
        if (registerClickback == null)
            return;
        if (v.getId() == button.getId()) {
            name = getText(message);
            pass = getText(inputpass);
            // Both values are checked with Util.isLegal; the first failure shows its own toast and
            // stops submission.
            if (!Util.isLegal(name)) {
                toast("用户名为6~15个英文或数字");
            } else if (!Util.isLegal(pass)) {
                toast("密码为6到20个字符");
            } else {
                // The empty string becomes the mobile argument of regist; the parameter shadows
                // the mobile field set by setIdInfo.
                registAccount("");
            }
        }
    }

    /**
     * Does nothing; this view reports its messages through toast calls instead.
     */
    @Override
    public void setMsg(String msg) {

    }

    /**
     * A new dialog is created on every captcha response and kept in captchaDialog, so the
     * null-response path can close it.
     */
    private void showDialog() {
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                // The token must be stored before registAccount, because regist reads
                // captcha_token when it is called. It is cleared right after, so later submissions
                // go out without it.
                captcha_token = token;
                captchaDialog.dismiss();
                registAccount("");
                captcha_token = "";
            }
        });
        captchaDialog.show();
    }

    public void registAccount(String mobile) {
        // Under anti-addiction, no request is sent here: the parent swaps this view for its
        // IDVerifyView and passes it the captured name, password, real name and ID number.
        if (Constants.ANTI_ADDICTION) {
            IDVerifyView idVerifyView = mParent.getVerifyView();
            mParent.changeView(this, idVerifyView);
            idVerifyView.setParent(this);
            idVerifyView.setInfo(name, pass, trueName, idCard);
        } else {
            // The button stays disabled until onSuccess or onFail re-enables it, so taps while the
            // request is pending do nothing.
            setBtEnable(false);
            activity.regist(getContext(), name, pass, mobile, trueName, idCard, captcha_token, "",
                    new LoadListenerImpl() {
                        @Override
                        public void onSuccess(Object result) {
                            super.onSuccess(result);
                            // The result is assumed to be an HttpResponse; its body is read once
                            // into response and then parsed into a UserInfo.
                            final HttpResponse httpResponse = (HttpResponse) result;
                            String response = httpResponse.string();
                            UserInfo userinfo = UserInfo.parseJson(response);
                            // A null UserInfo means the body could not be parsed into one; a
                            // non-null one is routed by its status string.
                            if (userinfo != null) {
                                if (userinfo.getStatus().equals("success")) {
                                    // Saves the token, uid, username and user type to SpUtil
                                    // before reporting the login, so the stored session is in
                                    // place when loginsuccess runs.
                                    SpUtil.getInstance(AccountRegisterView.this.getContext()).setToken(
                                            userinfo.getUsertoken());
                                    SpUtil.getInstance(AccountRegisterView.this.getContext()).setUid(userinfo.getUid());
                                    SpUtil.getInstance(AccountRegisterView.this.getContext()).setUsername(
                                            userinfo.getUsername());
                                    SpUtil.getInstance(AccountRegisterView.this.getContext()).setuserType(
                                            userinfo.getUsertype());

                                    // The BI event uses 1 with the uid on success; every failure
                                    // path sends 0 with "0".
                                    BIHelper.onSetEvent(activity, 1, "register", userinfo.getUid());
                                    activity.loginsuccess(userinfo);

                                    if (Constants.TOUTIAOAPP_ID != 0) {
                                        // new Handler() binds to the current thread's Looper, so
                                        // the register event and its toast run after this callback
                                        // returns. The event is sent only when TOUTIAOAPP_ID is
                                        // non-zero.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventUtils.setRegister("accountRegister", true);
                                                Toast.makeText(activity, "accountRegister",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                } else if (userinfo.getStatus().equals("captcha")) {
                                    // The captcha status opens the dialog; its token triggers a
                                    // second registAccount call with the same name and password.
                                    showDialog();
                                } else {
                                    BIHelper.onSetEvent(activity, 0, "register", "0");
                                    // Shows the server's message for any other status.
                                    toast(userinfo.getMsg());
                                    rel.setVisibility(View.GONE);
                                }
                            } else {
                                BIHelper.onSetEvent(activity, 0, "register", "0");
                                // An empty body fails the login with the "no data" message; a
                                // non-empty one is tested for JSON validity.
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        // The parsed object is discarded. A valid JSON body only
                                        // clears captcha_token and closes an open captcha dialog,
                                        // while invalid JSON fails the login with the format-error
                                        // message.
                                        new JSONObject(response);
                                        captcha_token = "";
                                        if (captchaDialog != null && captchaDialog.isShowing()) {
                                            captchaDialog.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        activity.loginfail("服务器返回数据格式有问题");
                                    }
                                } else {
                                    activity.loginfail("服务器没有返回任何数据");
                                }
                                rel.setVisibility(View.GONE);
                            }
                            // Runs after every branch above, including success and captcha, so the
                            // button is usable again once a response has been handled.
                            setBtEnable(true);
                        }

                        @Override
                        public void onFail(Object result) {
                            // A transport failure logs BI 0, shows a network-error toast, hides
                            // the banner and re-enables the button.
                            super.onFail(result);
                            BIHelper.onSetEvent(activity, 0, "register", "0");
                            toast("网络异常");
                            rel.setVisibility(View.GONE);
                            setBtEnable(true);
                        }
                    }, this);
        }
    }

    @Override
    public void onBack() {
        // Clears both inputs when navigating back; the captured name and pass fields keep their
        // last values.
        message.setText("");
        inputpass.setText("");
    }

    /**
     * button only exists after init, so calling this earlier throws NullPointerException.
     */
    public void setBtEnable(boolean enable) {
        button.setEnabled(enable);
    }
}
