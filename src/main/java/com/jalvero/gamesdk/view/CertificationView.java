/*
 * Builds a full-screen dimmed overlay that holds a 360x326dp real-name verification card: a title
 * row with a close icon, a hint line, and a scrollable form. The form holds name and ID-card
 * fields, and it adds phone and SMS-code rows only when the current user info reports
 * is_bind_mobile == 0. Tapping the code button opens a CaptchaDialog, whose token drives
 * sendMsgRealname; a successful send starts a TimeCounter on that button. The submit button checks
 * the required fields and then calls GYSdkUtil.bindUserBindIdCard with the uid and usertoken
 * stored by setCertificationData. On success it writes real_verified and is_adult into GYSdk's
 * user info and finishes the host activity.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.TimeCounter;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * The host activity, cast from the constructor's context; both the close icon and the results
     * of a submit finish it.
     */
    private SDKActivity activity;

    private ImageView titleImage;//标题图片
    private ImageView closeImage;//关闭按钮


    private EditText etName;//姓名
    private EditText etIdCard;//身份证
    private EditText etPhone;
    private EditText etCode;
    /**
     * uid and usertoken stay null until setCertificationData is called, and submit passes them on
     * as they are.
     */
    private String uid;
    private String usertoken;
    private TextView ethint;//实名提示
    public LinearLayout baseLinearLayout;
    private LinearLayout hintLayout;
    private LinearLayout nameLayout;
    private LinearLayout idCardLayout;
    private LinearLayout phoneLayout;
    private LinearLayout buttonLayout;
    private TextView button;
    private CaptchaDialog captchaDialog;
    /**
     * Holds the captcha token only between the dialog callback and the send call, and is reset to
     * "" right after.
     */
    private String captcha_token = "";
    private RelativeLayout phoneCodelayout;
    private TextView mTvcode;
    /**
     * Created on the first successful SMS send and reused for every later send.
     */
    private TimeCounter mTimeCounter;//短信验证计时器

    public CertificationView(Context context) {
        super(context);

        // The context must be an SDKActivity, or this cast throws ClassCastException.
        this.activity = (SDKActivity) context;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The root is sized to the display's pixel size so that the half-transparent black
        // backdrop covers the whole screen.
        RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        setGravity(Gravity.CENTER);
        setLayoutParams(rootparams);
        setBackgroundColor(Color.parseColor("#80000000"));


        baseLinearLayout = new LinearLayout(activity);
        baseLinearLayout.setBackground(BackGroudSeletor.getdrawble("sdk_login_bg", activity));
        baseLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity,360), DensityUtil.dip2px(activity,326));

        addView(baseLinearLayout, params);


        int height = DensityUtil.dip2px(getContext(),44);
        // This single LayoutParams object is shared by the name, ID-card, phone and code rows, so
        // changing it changes all four rows.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        param.gravity=Gravity.CENTER_VERTICAL;
        param.rightMargin=DensityUtil.dip2px(getContext(),40);
        param.leftMargin=DensityUtil.dip2px(getContext(),40);
        param.topMargin=DensityUtil.dip2px(getContext(),10);


        //标题

        RelativeLayout toobarLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams toobarPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity,28));
        toobarPrams.leftMargin = DensityUtil.dip2px(activity,20);
        toobarPrams.topMargin = DensityUtil.dip2px(activity,20);
        toobarPrams.rightMargin = DensityUtil.dip2px(activity,30);
        toobarLayout.setLayoutParams(toobarPrams);





        //中间标题
        LinearLayout centerlayout = new LinearLayout(activity);
        centerlayout.setOrientation(LinearLayout.HORIZONTAL);
        centerlayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams centerparms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerparms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerlayout.setLayoutParams(centerparms);
        titleImage = new ImageView(activity);
        LinearLayout.LayoutParams imgPrams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity,62), DensityUtil.dip2px(activity,20));
        titleImage.setImageDrawable(BackGroudSeletor.getdrawble("gy_logo", activity));
        titleImage.setLayoutParams(imgPrams);

        TextView titleText = new TextView(activity);
        titleText.setText("实名认证");
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(18);


        // Centred horizontally in the title row; the close icon sits at its right edge.
        toobarLayout.addView(centerlayout);
        //退出
        closeImage = new ImageView(activity);
        int width = DensityUtil.dip2px(activity,26);
        RelativeLayout closeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams closeprams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeprams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeprams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        closeLayout.setLayoutParams(closeprams);
        closeImage.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_close", activity));
        RelativeLayout.LayoutParams colsePrams = new RelativeLayout.LayoutParams(width, width);
        closeImage.setLayoutParams(colsePrams);
        // Closing finishes the whole host activity rather than just removing this view.
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        closeLayout.addView(closeImage);
        toobarLayout.addView(closeLayout);

        //实名备注
        ethint = new TextView(activity);
        ethint.setLineSpacing(5.0f, 1.0f);
        ethint.setText("根据国家规定，游戏用户需要进行实名认证。");
        ethint.setTextSize(14);
        ethint.setTextColor(Constants.PHONE_LOGIN_TEXTCOLOR);
        hintLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams hintprams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintprams.gravity=Gravity.CENTER_VERTICAL;
        hintprams.rightMargin= DensityUtil.dip2px(getContext(),30);
        hintprams.leftMargin=DensityUtil.dip2px(getContext(),40);
        hintLayout.setLayoutParams(hintprams);

        hintLayout.addView(ethint);

        //用户姓名
        etName = new EditText(activity);

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard's full-screen edit box from hiding the form in
        // landscape.
        etName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        etName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        etName.setBackgroundDrawable(null);
        etName.setSingleLine(true);
        etName.setMaxLines(11);
        etName.setTextColor(Color.parseColor("#ffffff"));
        etName.setHint(TextHintUtils.getTextHint("真实姓名"));
        etName.setHintTextColor(Constants.HINT_TEXT_COLOR);

        etName.setInputType(InputType.TYPE_CLASS_TEXT);
        nameLayout = new LinearLayout(activity);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));
        nameLayout.setLayoutParams(param);
        nameLayout.addView(etName);

        //用户身份证
        etIdCard = new EditText(activity);


        etIdCard.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        etIdCard.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        etIdCard.setSingleLine(true);
        etIdCard.setBackgroundDrawable(null);
        etIdCard.setMaxEms(20);
        // The LengthFilter caps the ID-card input at 18 characters; setMaxEms only affects the
        // field's width.
        etIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        etIdCard.setHint(TextHintUtils.getTextHint("身份证号码"));
        etIdCard.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etIdCard.setTextColor(Color.parseColor("#ffffff"));

        idCardLayout = new LinearLayout(activity);
        idCardLayout.setGravity(Gravity.CENTER_VERTICAL);
        idCardLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));
        idCardLayout.setLayoutParams(param);
        idCardLayout.addView(etIdCard);


        //手机输入框
        etPhone = new EditText(activity);
        etPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etPhone.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        etPhone.setBackgroundDrawable(null);
        etPhone.setSingleLine(true);
        etPhone.setMaxLines(11);
        etPhone.setTextColor(Color.parseColor("#ffffff"));
        etPhone.setHintTextColor(Constants.HINT_TEXT_COLOR);
        // TYPE_CLASS_PHONE brings up the phone keypad; nothing limits the length here.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setGravity(Gravity.CENTER_VERTICAL);
        etPhone.setHint(TextHintUtils.getTextHint("有效手机号"));

        phoneLayout = new LinearLayout(activity);
        phoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        phoneLayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));
        phoneLayout.setLayoutParams(param);
        phoneLayout.addView(etPhone);

        //实名认证按钮
        button = new TextView(activity);
        // getId() hands out a fresh id on each call; onClick tells the button and mTvcode apart by
        // reference.
        button.setId(getId());
        int heightPadding =DensityUtil.dip2px(activity,10);

        button.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_rz_normal","sdk_rz_selected"},activity));
        LinearLayout.LayoutParams buttonPrams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
        buttonPrams.topMargin=DensityUtil.dip2px(getContext(),10);
        buttonPrams.rightMargin=DensityUtil.dip2px(getContext(),20);
        buttonPrams.leftMargin=DensityUtil.dip2px(getContext(),20);
        buttonLayout = new LinearLayout(activity);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // This view handles clicks for both the submit button and mTvcode, and onClick tells them
        // apart by comparing references.
        button.setOnClickListener(this);
        buttonLayout.setLayoutParams(buttonPrams);
        button.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(activity,160),DensityUtil.dip2px(getContext(),45)));
        buttonLayout.addView(button);

        phoneCodelayout = new RelativeLayout(activity);
        phoneCodelayout.setLayoutParams(param);
        phoneCodelayout.setBackgroundDrawable(BackGroudSeletor.getdrawble("sdk_edit_bg",activity));

        //phoneCodeLayout
        mTvcode = new TextView(activity);
        mTvcode.setGravity(Gravity.CENTER);
        mTvcode.setId(getId());
        mTvcode.setText("获取验证码");
        mTvcode.setOnClickListener(this);

        etCode = new EditText(activity);
        etCode.setMaxHeight(6);
        etCode.setSingleLine(true);
        etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        RelativeLayout.LayoutParams etcodeprams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        etcodeprams.rightMargin = DensityUtil.dip2px(activity,20);
        // The LEFT_OF rule reads mTvcode's id at this point, so mTvcode.setId must run before this
        // line.
        etcodeprams.addRule(RelativeLayout.LEFT_OF,mTvcode.getId());
        etcodeprams.addRule(RelativeLayout.CENTER_VERTICAL);
        etCode.setLayoutParams(etcodeprams);
        etCode.setHintTextColor(Constants.HINT_TEXT_COLOR);
        etCode.setTextColor(Color.parseColor("#ffffff"));
        etCode.setBackground(null);
        etCode.setHint(TextHintUtils.getTextHint("短信验证码(6位)"));
        mTvcode.setTextSize(13);
        mTvcode.setBackgroundColor(Constants.SEND_MESG_TEXT_COLOR);
        mTvcode.setTextColor(Constants.WHITE_COLOR_TEXT);
        RelativeLayout.LayoutParams tvCodePrams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity,90),DensityUtil.dip2px(activity,30));
        tvCodePrams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCodePrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCodePrams.rightMargin=DensityUtil.dip2px(activity,10);
        mTvcode.setLayoutParams(tvCodePrams);
        phoneCodelayout.addView(etCode);
        phoneCodelayout.addView(mTvcode);

        ScrollView scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams scrlprams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrlprams.bottomMargin=DensityUtil.dip2px(activity,30);
        scrollView.setLayoutParams(scrlprams);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(linearLayout);


        baseLinearLayout.addView(toobarLayout);
        baseLinearLayout.addView(hintLayout);
        baseLinearLayout.addView(scrollView);
        linearLayout.addView(nameLayout);
        linearLayout.addView(idCardLayout);
        // This condition must match the one in onClick. Example: with is_bind_mobile == 1 the
        // phone rows are not shown here, and onClick only requires name and ID card.
        if (GYSdk.getUserInfo() != null&& GYSdk.getUserInfo().getIs_bind_mobile()==0){
            linearLayout.addView(phoneLayout);
            linearLayout.addView(phoneCodelayout);
        }
        linearLayout.addView(buttonLayout);

    }
    /**
     * Call this before the user can submit, because onClick passes uid and usertoken straight to
     * the bind request.
     */
    public void setCertificationData(String uid, String usertoken) {
        this.uid = uid;
        this.usertoken = usertoken;
    }
    @Override
    public void onBack() {

    }

    @Override
    public void onClick(View view) {
        // All four inputs are read on every click, whichever view was clicked; the code button
        // only uses phone.
        String name = getText(etName);
        String idCard = getText(etIdCard);
        String phone = getText(etPhone);
        String vcode = getText(etCode);
        if (view == button) {
            // Required fields follow the same rule that decided the layout. Example:
            // is_bind_mobile == 0 requires name, ID card, phone and code; any other value, or
            // missing user info, requires only name and ID card.
            if (GYSdk.getUserInfo()!=null&& GYSdk.getUserInfo().getIs_bind_mobile()==0){
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(phone) ||TextUtils.isEmpty(vcode)) {
                    toast("请完善相关实名信息");
                    return;
                }
            }else {
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)){
                    toast("请完善相关实名信息");
                    return;
                }
            }

            // phone and vcode are sent even when their rows were not shown, carrying whatever
            // those fields hold.
            GYSdkUtil.bindUserBindIdCard(activity, uid, usertoken, name, idCard, phone,vcode, new LoadListenerImpl() {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    HttpResponse httpResponse = (HttpResponse) result;
                    String response = httpResponse.string();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg =jsonObject.optString("msg");
                        // A reply without a "status" key does nothing: no toast is shown and the
                        // view stays open.
                        if (jsonObject.has("status")){
                            if (jsonObject.optString("status").equals("success")){
                                // On success the activity is told first, then the cached user info
                                // is updated from the reply, and finally the activity finishes.
                                activity.Realname(msg);
                                GYSdk.getUserInfo().setReal_verified(jsonObject.optInt("real_verified"));
                                GYSdk.getUserInfo().setIs_adult(jsonObject.optInt("is_adult"));
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                                activity.finish();
                            }else {
                                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON shows the failure toast but keeps the form open, unlike
                        // onFail.
                        Toast.makeText(activity,"实名认证失败",Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFail(Object result) {
                    super.onFail(result);
                    Toast.makeText(activity,"实名认证失败",Toast.LENGTH_SHORT).show();
                    // A failed request also finishes the activity, so the user has to reopen
                    // verification.
                    activity.finish();
                }
            }, this);
        } else if (view == mTvcode) {
            // Only an empty phone is rejected; the number's format is not checked before the
            // captcha step.
            if (TextUtils.isEmpty(phone)) {
                toast("请输入手机号");
            } else {
                showDialog(phone);
            }
        }
    }

    private void showDialog(final String phone) {
        // Each tap builds a new dialog and overwrites the field; the listener dismisses whichever
        // dialog the field points to when the token arrives.
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                // The token goes straight to sendMsgRealname and is then cleared, so it is never
                // reused for a second send.
                captcha_token = token;
                sendMsgRealname(phone, captcha_token);
                captcha_token = "";
                captchaDialog.dismiss();
            }
        });
        captchaDialog.show();
    }

    /**
     * 实名认证获取验证码
     *
     * @param captcha_token
     */
    private void sendMsgRealname(String phone, String captcha_token) {
        // The toast appears before the request goes out, whatever the result turns out to be.
        toast("正在发送验证码，请稍等...");
        GYSdkUtil.sendMsgRealname(phone, captcha_token, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse httpResponse = (HttpResponse) result;
                String response = httpResponse.string();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // The error text for this reply is read from key "0", while the bind reply
                    // uses "msg".
                    String msg = jsonObject.optString("0");
                    if (status.equals("success")) {
                        // The counter is bound to mTvcode once and restarted after each successful
                        // send.
                        if (mTimeCounter == null) {
                            mTimeCounter = new TimeCounter(mTvcode, activity);
                        }
                        mTimeCounter.start();
                    } else {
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
                // A network failure only shows a toast; the code button stays usable for a retry.
                toast("网络异常，请重试");
            }
        });
    }
}
