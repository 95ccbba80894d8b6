/*
 * Builds, in code, a sign-up form that asks for a real name, an ID card number, a phone number and
 * an SMS code, then submits it through the host SDKActivity. The constructor sets up only an empty
 * scroll container, and init must run before setInfo, onClick or onBack, because those use widgets
 * that init creates. A click on the code link opens a CaptchaDialog, whose token is passed to the
 * SMS request; a successful send starts a countdown on that link. A click on the register button
 * sends the four field values, plus the account name and password taken from setInfo, to
 * activity.regist. The response then either stores the session and reports a login success, or
 * reports a failure, and the button is re-enabled in every outcome.
 */
package com.jalvero.gamesdk.view.register;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.SpannableStringUtils;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.view.BaseLinearLayout;
import com.jalvero.gamesdk.view.RulesView;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换到身份验证页面
 */
public class IDVerifyView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * etTrueName ends up as the real-name box: init first sets it up as a phone field and then
     * overrides its hint and input type.
     */
    private EditText etTrueName, etIdCard, etPhone,etCode;
    private Button button;
    /**
     * Filled in by onClick on each click, so they always hold the latest field text; showDialog
     * reads mobile later, when the captcha token arrives.
     */
    String realName, idcard,mobile,vcode;
    /**
     * Set by setInfo; name and pass are passed unchanged to activity.regist as the account name
     * and password.
     */
    private String trueName, idCard, name, pass;
    private ScrollView scrollView;
    private LinearLayout scrollViewmLinear;
    private TextView mTvcode; // 获取验证码
    private LinearLayout titleLayout;
    private ImageView point;
    private RelativeLayout phoneCodelayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout passLayout;
    private RelativeLayout radiolayout;
    private LinearLayout middleLayout;
    private LinearLayout messagelayout;
    private TextView mes_tag;
    private TextView title_mes;
    private EditText newpws;
    private TextView mytimer;
    private TextView password;
    private TextView notice;
    private TextView username;
    private LinearLayout acquire;
    /**
     * Created on the first successful SMS send and reused for later sends.
     */
    private TimeCounter mTimeCounter;
    /**
     * Must be set through setParent before registration, because registAccount dereferences it.
     */
    private AccountRegisterView mParent;
    private CaptchaDialog captchaDialog;
    /**
     * Captcha token passed to activity.regist; registAccount clears it to empty on most failure
     * paths.
     */
    private String captcha_token = "";
    private boolean showPass = false;// 默认密文
    private SDKActivity activity;

    /**
     * Only the outer vertical layout and the scroll container are made here; every form widget is
     * added later by init.
     */
    public IDVerifyView(Context context) {
        super(context);
        // The context must be an SDKActivity, or this cast throws ClassCastException; regist and
        // the login callbacks go through it.
        activity = (SDKActivity) context;
        this.setOrientation(LinearLayout.VERTICAL);
        scrollView = new ScrollView(activity);
        scrollViewmLinear = new LinearLayout(activity);
        scrollViewmLinear.setOrientation(LinearLayout.VERTICAL);
        scrollViewmLinear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(scrollViewmLinear);
        LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The 10dp bottom margin keeps the scroll area off the bottom edge of this layout.
        scrollParams.bottomMargin = DensityUtil.dip2px(activity, 10);
        scrollView.setLayoutParams(scrollParams);
        this.addView(scrollView);
    }

    //用于保留EditText中的内容
    public void setInfo(String name, String pass, String trueName, String idCard) {
        // The fields are only non-null after init, so calling this earlier throws
        // NullPointerException. The four values are kept so the form can be refilled when the view
        // is shown again.
        this.trueName = trueName;
        this.idCard = idCard;
        this.name = name;
        this.pass = pass;
        etTrueName.setText(trueName);
        etIdCard.setText(idCard);
    }

    /**
     * Receives the ID data in registAccount before each request.
     */
    public void setParent(AccountRegisterView parent) {
        mParent = parent;
    }

    /**
     * The width is the distance, in pixels, that the rules view slides in from the right. Widgets
     * are made first and attached at the end in display order: name row, ID card row, phone row,
     * code row, button.
     */
    public void init(final RulesView rulesView, final int width) {
        // 创建各个控件
        int height = DensityUtil.dip2px(getContext(), 40);
        // 顶部
        titleLayout = new LinearLayout(activity);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        title_mes = new TextView(activity);
        title_mes.setText("使用手机号注册方便快捷安全性高");
        title_mes.setTextColor(Color.BLACK);
        point = new ImageView(activity);
        // The dot and the other backgrounds are looked up by drawable name through
        // BackGroudSeletor.
        point.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_point", activity));

        int smallSpace = DensityUtil.dip2px(activity, 3);
        int space = DensityUtil.dip2px(activity, 10);
        // The dot is a square 10dp on each side.
        LayoutParams pram = new LayoutParams(space,space);
        titleLayout.addView(point,pram);// 小圆点
        pram = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pram.setMargins(smallSpace, 0, 0, 0);
        titleLayout.addView(title_mes, pram);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(smallSpace, DensityUtil.dip2px(activity, 10), 0, 0);
        // Index 0 puts the title row above the scroll view added in the constructor; rowParams
        // gives a 3dp left and 10dp top margin.
        addView(titleLayout, 0, rowParams);

        // 若有密码
        username = new TextView(activity);
        password = new TextView(activity);
        notice = new TextView(activity);
        username.setTextColor(Color.BLACK);
        password.setTextColor(Color.BLACK);
        notice.setTextColor(Color.GRAY);
        // The username, password and notice rows start hidden and nothing in this class shows them
        // again.
        username.setVisibility(GONE);
        password.setVisibility(GONE);
        notice.setVisibility(GONE);
        // The 3dp left padding on the whole view lines the rows up with the dot inset.
        setPadding(smallSpace,0,0,0);
        addView(username, rowParams);
        addView(password, rowParams);
        addView(notice, rowParams);

        // 中部
        messagelayout = new LinearLayout(activity);
        messagelayout.setOrientation(HORIZONTAL);
        messagelayout.setGravity(Gravity.CENTER_VERTICAL);
        // messagelayout draws the edit box background; etTrueName itself has none.
        messagelayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));
        mes_tag = new TextView(activity);
        mes_tag.setTextSize(16);
        mes_tag.setText(" 手机号:");
        mes_tag.setTextColor(Color.BLACK);
        // 真实姓名
        etTrueName = new EditText(activity);
        // With its own background removed, the field shows only the parent's box.
        etTrueName.setBackgroundDrawable(null);
        etTrueName.setSingleLine(true);
        etTrueName.setMaxLines(11);
        // This phone input type and hint are replaced further down, where the field becomes the
        // real-name box.
        etTrueName.setInputType(InputType.TYPE_CLASS_PHONE);
        etTrueName.setHint("用于接收手机短信");
        etTrueName.setGravity(Gravity.CENTER_VERTICAL);
        //手机号
        etPhone = new EditText(activity);
        etPhone.setBackgroundDrawable(null);
        etPhone.setSingleLine(true);
        etPhone.setMaxLines(11);
        etPhone.setHintTextColor(Constants.HINT_TEXT_COLOR);
        // White text assumes the dark edit box background.
        etPhone.setTextColor(Color.WHITE);
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setGravity(Gravity.CENTER_VERTICAL);
        etPhone.setHint("有效手机号");

        // 显示密码
        newpws = new EditText(activity);
        newpws.setBackgroundDrawable(null);
        newpws.setMaxLines(20);
        // The length filter caps the text at 20 characters; setMaxLines alone would not limit how
        // many characters can be typed.
        newpws.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        newpws.setInputType(InputType.TYPE_CLASS_TEXT);
        newpws.setGravity(Gravity.CENTER_VERTICAL);
        // The password field stays hidden, so the name row only ever shows etTrueName.
        newpws.setVisibility(GONE);

        //中部
        middleLayout = new LinearLayout(activity);
        // Name and hidden password fields both take the full width and their own content height.
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messagelayout.addView(etTrueName, messageParams);
        messagelayout.addView(newpws, messageParams);
        middleLayout.setOrientation(HORIZONTAL);
        LayoutParams param_middle = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The weight sum of 4 has no effect on the name row, because messagelayout is added with
        // MATCH_PARENT and no weight.
        middleLayout.setWeightSum(4.0f);
        middleLayout.setGravity(Gravity.CENTER_VERTICAL);
        middleLayout.addView(messagelayout, param_middle);

        LayoutParams param_top = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        param_top.setMargins(0, space, 0, 0);
        // radiolayout holds the protocol text but is never attached to the view tree here.
        radiolayout = new RelativeLayout(activity);
        radiolayout.setGravity(Gravity.CENTER);

        // 身份证号
        etIdCard = new EditText(activity);
        // 手机号
        phoneLayout = new RelativeLayout(activity);
        // Despite its name, passLayout holds the ID card field; phoneLayout holds the phone field.
        passLayout = new RelativeLayout(activity);
        passLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));
        phoneLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));

        etIdCard.setSingleLine(true);
        etIdCard.setBackgroundDrawable(null);

        // Hidden at first and made visible again further down in this method.
        passLayout.setVisibility(GONE);
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        etIdCard.setMaxEms(20);
        // The filter caps the ID number at 18 characters; setMaxEms only limits the width.
        etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        passLayout.addView(etIdCard, editParams); // 添加到布局
        phoneLayout.addView(etPhone, editParams); // 在手机号输入

        // 注册按钮
        button = new Button(activity);
        // The button takes this view's own id; onClick tells click sources apart by comparing view
        // ids.
        button.setId(getId());
        button.setBackground(BackGroudSeletor.getSeletor(new String[]
                {"sdk_btn_regster_normal", "sdk_btn_regisger_selected"}, activity));
        // The button starts enabled; registAccount disables it during a request and re-enables it
        // when the response arrives.
        setBtEnable(true);

        LinearLayout buttonLoayout = new LinearLayout(activity);
        buttonLoayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(activity,10);
        buttonLoayout.setLayoutParams(params);

        //注册按钮宽高
        buttonLoayout.addView(button, new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 160),
                DensityUtil.dip2px(getContext(), 45)));
        button.setOnClickListener(this);

        // 密码显示点击
        RelativeLayout passFrame = new RelativeLayout(getContext());


        // The frame is as wide as the 20dp icon plus its right margin, so the icon fits inside
        // with its spacing.
        RelativeLayout.LayoutParams passframParam = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 20) + space, LayoutParams.MATCH_PARENT);
        passframParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        passframParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The empty frame reserves space at the right edge of the ID box, sized by the rule noted
        // above.
        passLayout.addView(passFrame, passframParam);

        RelativeLayout protocolLayout = new RelativeLayout(activity);
        protocolLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvProtocol = new TextView(activity);
        tvProtocol.setTextColor(Constants.HINT_TEXT_COLOR);
        tvProtocol.setTextSize(12);
        protocolLayout.addView(tvProtocol);

        // The text is set with an empty string, so the clickable parts come from
        // SpannableStringUtils.
        SpannableStringUtils.setSpannableString(tvProtocol, "");

        // Both callbacks open the same rules view and differ only in the title and the content
        // constant passed to setData.
        SpannableStringUtils.setTextClickListener(new SpannableStringUtils.TextClickListener() {

            @Override
            public void serviceOnClick() {
                // The view slides from x = width to x = 0 over 500 ms; a width of 720px moves it
                // one full width in half a second.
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
        // Aligning to the parent's right edge puts the protocol text at the right of radiolayout.
        RelativeLayout.LayoutParams param_radio = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        param_radio.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        radiolayout.addView(protocolLayout, param_radio);


        // These calls override the earlier phone setup, so etTrueName takes plain text with the
        // hint for a real name.
        etTrueName.setHint("真实姓名");
        etTrueName.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etTrueName.setInputType(InputType.TYPE_CLASS_TEXT);
        etTrueName.setTextColor(Color.WHITE);
        etIdCard.setHint("身份证号码");
        etIdCard.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etIdCard.setTextColor(Color.WHITE);

        //显示真名  身份证  手机验证
        titleLayout.setVisibility(GONE);
        // Only the ID card row needs this switch, because it was hidden earlier in the method.
        passLayout.setVisibility(VISIBLE);
        radiolayout.setVisibility(VISIBLE);


        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening the full-screen edit mode in
        // landscape, so the form stays visible.
        etTrueName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etIdCard.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);



        // The code row shares param_top with the ID and phone rows: full width, 40dp high, top
        // margin 10dp.
        phoneCodelayout = new RelativeLayout(activity);
        phoneCodelayout.setLayoutParams(param_top);
        phoneCodelayout.setBackgroundDrawable(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));

        // 短信验证 .
        mTvcode = new TextView(activity);
        mTvcode.setGravity(Gravity.CENTER);
        mTvcode.setId(getId());
        mTvcode.setText("获取验证码");

        //短信验证
        etCode = new EditText(activity);
        // The numeric input type limits the keyboard to digits; the length of 6 appears only in
        // the hint.
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setGravity(Gravity.CENTER_VERTICAL);
        etCode.setMaxHeight(6);
        etCode.setSingleLine(true);
        etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        RelativeLayout.LayoutParams etcodeprams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
        etcodeprams.rightMargin = DensityUtil.dip2px(activity, 20);
        // LEFT_OF keeps the code input from running under the send link, with a 20dp gap; this
        // works from the id set on mTvcode.
        etcodeprams.addRule(RelativeLayout.LEFT_OF, mTvcode.getId());
        etcodeprams.addRule(RelativeLayout.CENTER_VERTICAL);
        etCode.setLayoutParams(etcodeprams);
        etCode.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etCode.setTextColor(Color.WHITE);
        etCode.setBackground(null);
        etCode.setHint("短信验证码(6位)");
        mTvcode.setTextSize(13);
        mTvcode.setId(getId());
        mTvcode.setOnClickListener(this);
        mTvcode.setBackgroundColor(Constants.SEND_MESG_TEXT_COLOR);
        mTvcode.setTextColor(Constants.WHITE_COLOR_TEXT);

        // The send link is 90×30dp, centred vertically and 10dp from the right edge.
        RelativeLayout.LayoutParams tvcodePrams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 90),DensityUtil.dip2px(activity, 30));
        tvcodePrams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvcodePrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvcodePrams.rightMargin = DensityUtil.dip2px(activity, 10);
        mTvcode.setLayoutParams(tvcodePrams);

        phoneCodelayout.addView(etCode);
        phoneCodelayout.addView(mTvcode);

        // Adding the rows to the inner layout fixes their top-to-bottom order inside the scroll
        // view.
        scrollViewmLinear.addView(middleLayout);
        scrollViewmLinear.addView(passLayout,param_top);
        scrollViewmLinear.addView(phoneLayout,param_top);
        scrollViewmLinear.addView(phoneCodelayout);
        scrollViewmLinear.addView(buttonLoayout);

        // Outer margins are 20dp on the left, right and bottom; top spacing comes from the row
        // margins.
        LayoutParams pageParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        pageParams.leftMargin = DensityUtil.dip2px(activity,20);
        pageParams.rightMargin = DensityUtil.dip2px(activity,20);
        pageParams.bottomMargin =  DensityUtil.dip2px(activity,20);
        setLayoutParams(pageParams);
    }


    /**
     * 按钮状态
     */

    public void setBtEnable(boolean enable) {
        // Disabling the button while a request is pending blocks repeat submissions.
        button.setEnabled(enable);
    }

    /**
     * 注册按钮与获取验证码的点击处理
     */
    @Override
    public void onClick(View v) {
        // All four fields are read on every click, whichever view was clicked, and the values are
        // kept in the fields for showDialog and registAccount.
        realName = getText(etTrueName);
        idcard = getText(etIdCard);
        mobile = getText(etPhone);
        vcode = getText(etCode);

        // The branches are chosen by comparing the clicked view's id with each control's id.
        if (v.getId() == button.getId()) {
            //防止未填写信息的情况下用户名为空
            if (isEmpty(realName) || isEmpty(idcard) || isEmpty(mobile)) {
                // The SMS code is not checked here, so an empty code reaches registAccount.
                toast("请完善信息");
                return;
            }
            registAccount(realName,idcard,mobile,vcode);
        } else if (v.getId() == mTvcode.getId()) {
            // Only the phone field is checked before the captcha dialog opens; its format is not
            // validated.
            if (TextUtils.isEmpty(mobile)) {
                toast("请输入手机号");
                return;
            }
            // The SMS request is sent only after the dialog returns a token.
            showDialog();
        }
    }


    /**
     * 注册流程
     */
    public void registAccount(String trueName, final String idCard, String mobile, String vcode) {
        // The parent gets the entered values before the request, so it has them whatever the
        // outcome.
        mParent.setIdInfo(trueName, idCard, mobile);
        // Re-enabled at the end of both callbacks.
        setBtEnable(false);
        // Arguments go in this order: context, account name and password from setInfo, mobile,
        // real name, ID, captcha token, code, listener, this view.
        activity.regist(getContext(), name, pass,mobile,trueName, idCard, captcha_token, vcode, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The result is assumed to be an HttpResponse; any other type throws
                // ClassCastException.
                HttpResponse httpResponse = (HttpResponse) result;
                String response = httpResponse.string();

                // A null UserInfo sends control to the raw-JSON fallback below.
                UserInfo userinfo = UserInfo.parseJson(response);
                if (userinfo != null) {
                    // On "success", the token, uid, username and user type are saved before
                    // loginsuccess runs, so the saved session is there first.
                    if(userinfo.getStatus().equals("success")) {

                        // getStatus() is compared with equals, so a null status would throw
                        // NullPointerException.
                        SpUtil.getInstance(IDVerifyView.this.getContext()).setToken(userinfo.getUsertoken());
                        SpUtil.getInstance(IDVerifyView.this.getContext()).setUid(userinfo.getUid());
                        SpUtil.getInstance(IDVerifyView.this.getContext()).setUsername(userinfo.getUsername());
                        SpUtil.getInstance(IDVerifyView.this.getContext()).setuserType(userinfo.getUsertype());

                        // Flag 1 marks a successful register event with the uid; the failure paths
                        // send 0 and "0".
                        BIHelper.onSetEvent(activity, 1, "register",userinfo.getUid());

                        // 登陆成功
                        activity.loginsuccess(userinfo);

                        //头条注册统计
                        if (Constants.TOUTIAOAPP_ID != 0) {
                            // The Toutiao event runs only when TOUTIAOAPP_ID is non-zero, posted
                            // to a Handler on the current thread's looper.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    EventUtils.setRegister("accountRegister", true);
                                    Toast.makeText(activity, "accountRegister", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }else if(!userinfo.getStatus().equals("captcha")){
                        // A "captcha" status skips this branch and goes straight to re-enabling
                        // the button, with no failure shown.
                        BIHelper.onSetEvent(activity, 0, "register","0");
                        // 登陆失败
                        activity.loginfail(userinfo.getMsg());
                        // Clearing the token means a stale one is not sent on the next attempt.
                        captcha_token = "";
                    }
                } else {
                    // When parsing fails, the raw text is still checked for a JSON error message.
                    BIHelper.onSetEvent(activity, 0, "register","0");
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // The message is read from key "0"; if that key is missing, getString
                            // throws JSONException and the format-error message is shown.
                            activity.loginfail(json.getString("0"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            activity.loginfail("服务器返回数据格式有问题");
                            captcha_token = "";
                        }

                    } else {
                        // An empty or null body reports that the server returned nothing.
                        activity.loginfail("服务器没有返回任何数据");
                        captcha_token = "";
                    }
                }
                // Runs after every branch above, including the captcha case.
                setBtEnable(true);
            }

            @Override
            public void onFail(Object result) {
                // Network failures log a failed event and show a toast, not loginfail.
                super.onFail(result);
                BIHelper.onSetEvent(activity, 0, "register","0");
                toast("网络异常");
                setBtEnable(true);
            }
        }, this);
    }

    /**
     * Left empty; this view has no use for the URL.
     */
    @Override
    public void setMsg(String url) {

    }

    @Override
    public void onBack() {
        // Going back clears only name and ID; phone and code keep their text.
        etTrueName.setText("");
        etIdCard.setText("");
    }


    /**
     * 短信验证码
     **/
    private void showDialog() {
        // A new dialog is made on each request, replacing the one held before.
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                // The token is stored, the dialog closed, and the SMS request sent with the mobile
                // captured by the last onClick.
                captcha_token = token;
                captchaDialog.dismiss();
                sendMsgRealname(mobile, captcha_token);
                // After the send call the field is emptied again, so registAccount receives an
                // empty token unless one is assigned elsewhere.
                captcha_token = "";
            }

        });
        captchaDialog.show();
    }

    /**
     * The account parameter is the phone number to receive the code.
     */
    private void sendMsgRealname(String account, String captcha_token) {
        toast("正在发送验证码，请稍等...");
        // The toast shows before the request goes out; only a parseable response with status
        // "success" starts the countdown.
        GYSdkUtil.sendMsgRealname(account,captcha_token, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse httpResponse = (HttpResponse) result;
                String response = httpResponse.string();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // optString returns an empty string for a missing key, so a response without
                    // "status" takes the failure branch.
                    String status = jsonObject.optString("status");//状态
                    String msg = jsonObject.optString("0");//提示
                    if(status.equals("success")){
                        // The counter is bound to mTvcode and made lazily, then reused on later
                        // sends.
                        if (mTimeCounter == null) {
                            mTimeCounter = new TimeCounter(mTvcode, activity);
                        }
                        mTimeCounter.start();
                    }else{
                        // The server message from key "0" is shown as is, even if it is empty.
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("服务器返回数据格式有问题");
                }
            }

            @Override
            public void onFail(Object result) {
                // A failed send only calls the superclass; no message is shown and the link stays
                // clickable.
                super.onFail(result);
            }
        });
    }
}
