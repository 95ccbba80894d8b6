/*
 * Builds the trial-account activation form and sends its data on to the hosting SDKActivity. The
 * form holds a title bar with a back button, then inside a scroll view the real-name, ID-number,
 * phone and SMS-code fields, an activation button and a switch-account link. Tapping the code
 * button opens a CaptchaDialog, whose token triggers sendMsgRealname, which starts a TimeCounter
 * on the code button when the server reports success. Tapping the activation button checks that
 * all four fields are filled, disables itself, passes the ID data to the parent ActiveView and
 * calls active(), whose listener re-enables the button. The handlers share the phone and
 * captcha_token fields and the current captchaDialog.
 */
package com.jalvero.gamesdk.view.active;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.NetworkTypeUtil;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.BaseRelativeLayout;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation page hosted by an ActiveView; the Context given to the constructor must be an
 * SDKActivity, because it is cast to one and used for layout, toasts and network calls.
 */
public class IDVerifyView extends BaseRelativeLayout {
    /**
     * Centred background card that every other view of this page is nested in.
     */
    RelativeLayout behindlayout;
    private Button btActivies;
    private String name;
    private String pass;
    /**
     * Owner page, used for back navigation and to receive the entered real name and ID number
     * before activation.
     */
    private ActiveView mParent;
    private SDKActivity activity;
    /**
     * Values read from the inputs on each activation tap and passed to activity.activies; phone is
     * also read by the code button before the SMS request.
     */
    private String trueName, idCard,phone,vcode;//真实姓名,身份证号
    /**
     * Captcha token from the CaptchaDialog; reset to empty after each SMS request and after each
     * activation reply, so a token is never reused.
     */
    private String captcha_token = "";
    private RelativeLayout phoneCodelayout;//带验证码的手机号的layout
    private TextView mTvcode;//验证码获取按钮

    boolean showPass = true;
    // 每个widht宽度
    int widht;
    EditText etTrueName, etIdCard,etPhone;

    /**
     * Builds the whole view tree right away, so setInfo can be called as soon as the constructor
     * returns.
     */
    public IDVerifyView(Context context, ActiveView parent) {
        super(context);
        this.mParent = parent;
        this.activity = (SDKActivity) context;

        LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        setLayoutParams(rootparams);

        init();
    }

    /**
     * Stores the account name and password that active() later sends; until this is called both
     * are null. It also pre-fills the name and ID inputs.
     */
    public void setInfo(String name, String pass, String trueName, String idCard) {
        this.trueName = trueName;
        this.idCard = idCard;
        this.name = name;
        this.pass = pass;

        etTrueName.setText(trueName);
        etIdCard.setText(idCard);

    }

    /**
     * 初始化布局
     */
    private void init() {
        // Only warns when there is no network; the form is still built and the later requests
        // report their own failures.
        if (NetworkTypeUtil.getInstance(activity).getNetworkType().equals("none")) {
            Toast.makeText(activity,"没有网络",Toast.LENGTH_LONG).show();
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widht = dm.widthPixels;

        // 大布局
        behindlayout = new RelativeLayout(activity);
        behindlayout.setBackground(BackGroudSeletor.getdrawble("sdk_login_bg",activity));
        // Fixed 360 x 326 dp card centred in this full-screen layout, so on small screens the
        // fields rely on the inner ScrollView.
        LayoutParams param = new LayoutParams(DensityUtil.dip2px(activity, 360), DensityUtil.dip2px(activity, 326));
        param.addRule(CENTER_IN_PARENT, TRUE);
        addView(behindlayout, param);

        // 使用相对布局
        // 顶部标题
        TextView title = new TextView(activity);
        title.setText("试玩账号激活");
        title.setTextColor(Constants.HINT_TEXT_COLOR);
        title.setTextSize(18);
        LayoutParams titleParams = new LayoutParams(DensityUtil.dip2px(activity, 109), LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT, TRUE);

        RelativeLayout titleLayout = new RelativeLayout(activity);
        // getId() hands out a fresh id on each call; the BELOW and LEFT_OF rules refer to these.
        titleLayout.setId(getId());
        titleLayout.addView(title, titleParams);

        ImageButton backImage = new ImageButton(activity);
        backImage.setBackgroundDrawable(BackGroudSeletor.getdrawble("sdk_back",activity));
        LayoutParams backParams = new LayoutParams(DensityUtil.dip2px(activity, 22), DensityUtil.dip2px(activity, 28));
        backParams.addRule(CENTER_VERTICAL, TRUE);
        backParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        titleLayout.addView(backImage, backParams);

        backImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mParent.OnBack();
            }
        });


        backImage.setVisibility(VISIBLE);


        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(params);

        // The base spacing of 10 dp. For example, on a density 2 screen spacing = 20 px, side
        // padding = 60 px and the top scroll margin = 40 px.
        int spacing = DensityUtil.dip2px(activity, 10);
        behindlayout.addView(titleLayout);

        // Padding of 3, 2, 3 and 1 spacing units; at density 2 that is 60, 40, 60 and 20 px.
        behindlayout.setPadding(spacing * 3, spacing * 2, spacing * 3, spacing);

        ScrollView scrollView = new ScrollView(activity);
        LayoutParams scrPrams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrPrams.leftMargin = spacing;
        scrPrams.rightMargin = spacing;
        scrPrams.topMargin = spacing * 2;
        scrPrams.bottomMargin = spacing * 2;
        // Places the scroll view under the title row; this rule needs the id set on titleLayout
        // above.
        scrPrams.addRule(BELOW, titleLayout.getId());
        scrollView.setLayoutParams(scrPrams);
        LinearLayout srcolllinearLayout = new LinearLayout(activity);
        LayoutParams srclinprams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        srcolllinearLayout.setLayoutParams(srclinprams);
        srcolllinearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(srcolllinearLayout);
        behindlayout.addView(scrollView);

        // 真实姓名部分
        RelativeLayout accountlayout = new RelativeLayout(activity);
        accountlayout.setId(getId());
        accountlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));

        etTrueName = new EditText(activity);
        // Dropping the default EditText background hides the platform underline, so only the
        // sdk_edit_bg of the wrapping layout shows.
        etTrueName.setBackgroundDrawable(null);
        etTrueName.setEms(16);
        etTrueName.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etTrueName.setTextColor(Color.WHITE);
        etTrueName.setGravity(Gravity.CENTER_VERTICAL);
        etTrueName.setSingleLine(true);
        etTrueName.setHint("真实姓名");

        RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
        aparams.addRule(CENTER_VERTICAL);
        accountlayout.addView(etTrueName, aparams);

        LayoutParams accountparams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));

        srcolllinearLayout.addView(accountlayout, accountparams);

        // 身份证号部分
        RelativeLayout passlayout = new RelativeLayout(activity);
        passlayout.setId(getId());
        LinearLayout.LayoutParams passparmas = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        etIdCard = new EditText(activity);
        etIdCard.setBackgroundDrawable(null);
        etIdCard.setHint("身份证号码");
        etIdCard.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etIdCard.setTextColor(Color.WHITE);
        passlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));
        etIdCard.setSingleLine(true);
        Util.setNoFullScreen(etTrueName);
        Util.setNoFullScreen(etIdCard);
        passlayout.addView(etIdCard, passparmas);

        LinearLayout.LayoutParams passparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
        passparams.setMargins(0, spacing, 0, 0);
        srcolllinearLayout.addView(passlayout, passparams);

        //输入手机号
        etPhone=new EditText(activity);
        etPhone.setBackground(null);
        etPhone.setHint("有效手机号");
        etPhone.setTextColor(Color.WHITE);
        etPhone.setHintTextColor(Constants.HINT_TEXT_COLOR);
        // Keeps the soft keyboard from opening the full-screen extract editor in landscape, so the
        // form stays visible while typing.
        etPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etPhone.setSingleLine(true);
        etPhone.setMaxLines(11);
        // Phone input type brings up the dial-pad keyboard; the text itself is not checked beyond
        // being non-empty.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setGravity(Gravity.CENTER_VERTICAL);
        etPhone.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        RelativeLayout phoneLayout=new RelativeLayout(activity);
        phoneLayout.setId(getId());
        phoneLayout.addView(etPhone);
        phoneLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));

        LinearLayout.LayoutParams phonelayoutPrams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getContext(),44));
        phonelayoutPrams.setMargins(0,spacing,0,0);
        phoneLayout.setLayoutParams(phonelayoutPrams);

        srcolllinearLayout.addView(phoneLayout);

        //验证码
        phoneCodelayout=new RelativeLayout(activity);
        phoneCodelayout.setId(getId());
        LinearLayout.LayoutParams phonecorlayoutprams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getContext(),44));
        phonecorlayoutprams.setMargins(0,spacing,0,0);
        phoneCodelayout.setLayoutParams(phonecorlayoutprams);
        phoneCodelayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));

        mTvcode=new TextView(activity);
        mTvcode.setGravity(Gravity.CENTER);
        mTvcode.setId(getId());
        mTvcode.setText("获取验证码");


        // Assigned here although the field is declared further down; it must exist before the
        // activation handler reads it.
        etCode = new EditText(activity);
        etCode.setGravity(Gravity.CENTER_VERTICAL);
        etCode.setMaxHeight(6);
        etCode.setSingleLine(true);
        etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        LayoutParams etcodeprams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
        etcodeprams.rightMargin=DensityUtil.dip2px(activity,20);
        // Ends the code input to the left of the code button so the two never overlap; mTvcode got
        // its id before this rule is built.
        etcodeprams.addRule(LEFT_OF,mTvcode.getId());
        etcodeprams.addRule(CENTER_VERTICAL);
        etCode.setLayoutParams(etcodeprams);
        etCode.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etCode.setTextColor(Color.WHITE);
        etCode.setBackground(null);
        etCode.setHint("短信验证码(6位)");
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        mTvcode.setTextSize(13);
        mTvcode.setBackgroundColor(Constants.SEND_MESG_TEXT_COLOR);
        mTvcode.setTextColor(Constants.WHITE_COLOR_TEXT);
        LayoutParams tvCodePrams = new LayoutParams(DensityUtil.dip2px(activity, 90),
                DensityUtil.dip2px(activity, 30));
        tvCodePrams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pins the code button to the right edge, 10 dp in, vertically centred in the 44 dp row.
        tvCodePrams.addRule(ALIGN_PARENT_RIGHT);
        tvCodePrams.rightMargin = DensityUtil.dip2px(activity, 10);
        mTvcode.setLayoutParams(tvCodePrams);

        phoneCodelayout.addView(etCode);
        phoneCodelayout.addView(mTvcode);
        srcolllinearLayout.addView(phoneCodelayout);

        // A blank phone only shows a toast; otherwise a captcha must be solved before any SMS is
        // requested.
        mTvcode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone number is read into phone; showDialog's token callback sends the SMS
                // to phone.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                showDialog();
            }
        });


        btActivies = new Button(activity);
        btActivies.setId(getId());
        // The button starts enabled; it is disabled only while an activation request is pending.
        setBtText(true);
        btActivies.setTextSize(18);
        btActivies.setTextColor(Color.WHITE);
        btActivies.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_active_normal",
                "sdk_active_selected"}, activity));

        btActivies.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four inputs are trimmed and stored in fields, so active() sends exactly what
                // was checked here.
                trueName = getText(etTrueName).trim();
                idCard = getText(etIdCard).trim();
                phone = getText(etPhone).trim();
                vcode = getText(etCode).trim();
                // Only emptiness is checked; for example "  " trims to "" and is rejected, while
                // an ID number of any length is accepted and left for the server to judge.
                if (!isEmpty(trueName) && !isEmpty(idCard) && !isEmpty(phone) && !isEmpty(vcode)) {
                    // Disabling before the request blocks repeat taps; both listener callbacks in
                    // active() enable the button again.
                    setBtText(false);
                    // The parent receives the name and ID before the request starts, whatever its
                    // result.
                    mParent.setIdInfo(trueName, idCard);
                    active();

                } else {

                    toast("请完善信息");
                }
            }
        });

        RelativeLayout relativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, spacing, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);

        LayoutParams btprams = new LayoutParams(DensityUtil.dip2px(activity, 160), DensityUtil.dip2px(getContext(), 45));
        btprams.addRule(CENTER_HORIZONTAL);
        btActivies.setLayoutParams(btprams);
        relativeLayout.addView(btActivies);
        srcolllinearLayout.addView(relativeLayout);

        TextView tvBottom=new TextView(getContext());
        tvBottom.setGravity(Gravity.CENTER);
        tvBottom.setText("切换帐号");
        tvBottom.setTextSize(16);
        tvBottom.setTextColor(Constants.HINT_TEXT_COLOR);

        tvBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this page through the hosting activity.
                activity.backTOhome();
            }
        });
        LinearLayout.LayoutParams tvlp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        tvlp.setMargins(0,spacing,0,0);
        srcolllinearLayout.addView(tvBottom,tvlp);
    }

    /**
     * Sends account, password, the current captcha token and all four form values to
     * activity.activies. Both outcomes clear captcha_token and re-enable the button, so the next
     * attempt starts clean.
     */
    private void active() {
        activity.activies(getContext(), name, pass, captcha_token,trueName,idCard,phone,vcode, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                setBtText(true);
                // The result is expected to be an HttpResponse; any other type would throw here.
                HttpResponse res = (HttpResponse) result;
                String response=res.string();
                UserInfo info = UserInfo.parseJson(response);
                // A null UserInfo, for example from a body that fails to parse, is skipped; a
                // "captcha" status opens a new CaptchaDialog, whose token then goes to the SMS
                // request for the stored phone.
                if (info != null && info.getStatus().equals("captcha")) {
                    showDialog();
                }
                captcha_token = "";
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                setBtText(true);
                // captchaDialog stays null if no dialog has been shown yet, so the guard avoids a
                // null dereference.
                if (captchaDialog != null) {
                    captchaDialog.dismiss();
                }
                captcha_token = "";
            }
        });
    }

    /**
     * Enables or disables the activation button; the name says text, but only the enabled state
     * changes.
     */
    public void setBtText(boolean enabled) {
        btActivies.setEnabled(enabled);
    }

    //验证码倒计时
    private TimeCounter mTimeCounter;
    //验证码输入框
    private EditText etCode;

    /**
     * 获取短信验证码
     */
    private void sendMsgRealname(final String phone, final String captcha_token) {
        // Shown before the request so the user knows the tap was registered.
        toast("正在发送验证码，请稍等...");
        GYSdkUtil.sendMsgRealname(phone,captcha_token,new LoadListenerImpl(){
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse res = (HttpResponse) result;
                String response=res.string();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // The message for a non-success reply is read with optString, so a missing key
                    // yields an empty string and the toast shows nothing readable.
                    String msg = jsonObject.optString("0");
                    if(status.equals("success")){
                        // One TimeCounter is made on the first successful send and restarted on
                        // later ones, so the countdown on mTvcode is owned by this single object.
                        if(mTimeCounter==null) {
                            mTimeCounter = new TimeCounter(mTvcode,activity);
                        }
                        mTimeCounter.start();
                    }else{
                        toast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("服务器返回数据格式有问题");
                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                // A transport failure leaves the code button as it was, so another request can be
                // made right away.
                toast("网络异常，请重试");
            }
        });
    }

    /**
     * The last dialog opened; active() dismisses it when activation fails.
     */
    private CaptchaDialog captchaDialog;

    /**
     * Creates a new dialog on every call and overwrites captchaDialog, so only the newest one can
     * be dismissed from active().
     */
    private void showDialog() {
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                // The token is stored and then passed by value, so clearing the field afterwards
                // does not change the request already made.
                captcha_token = token;
                captchaDialog.dismiss();
                // phone holds the typed number here, stored by the code button's click handler
                // or by the activation button before a reply that asks for a captcha.
                sendMsgRealname(phone,captcha_token);
                // Clearing right after the call keeps the same token from being sent again with a
                // later activation request.
                captcha_token = "";
            }
        });
        captchaDialog.show();
    }
}
