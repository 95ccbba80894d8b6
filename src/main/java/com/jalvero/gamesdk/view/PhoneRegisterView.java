/*
 * Builds a phone-number login page inside an SDKActivity: init assembles a title, an 11-digit
 * phone row, a get-code button and a bottom protocol line, and onLayout re-centres the middle
 * section vertically. A button click validates the number and calls sendMsgCode, which posts an
 * SMS request. On a "success" reply it stores the returned token and slides in a
 * PhoneCodeVerifyView, pushing this view onto the parent's stack. On a "captcha" reply it opens a
 * CaptchaDialog whose token is sent with a retry. The constructor swaps this view's MmsReceiver
 * into the activity's receiver slot, and setMsg forwards a received code to the verify view and
 * unregisters that receiver.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Telephony;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.MmsReceiver;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.SendSMSInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.SpannableStringUtils;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;
import com.jalvero.gamesdk.view.register.PhoneType;
import com.jalvero.gamesdk.view.register.PhoneTypePopupWindow;

import java.util.List;

public class PhoneRegisterView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Kept as a field so a reply that is neither "success" nor "captcha" can dismiss the dialog
     * that triggered the retry.
     */
    private CaptchaDialog captchaDialog;
    /**
     * Last trimmed number that passed validation in onClick; showDialog's retry resends to this
     * value.
     */
    private String phoneNum;

    public interface OnRegisterClickback {
        void nameClick(View view);

        void nameRegisterClick(String name, String pwd);

        void loginGameClick(String name, String pwd, String token);
    }

    private OnRegisterClickback registerClickback;
    private EditText mEtPhone;
    private TextView title_mes;
    private TextView mytimer;
    public TextView btCode;
    private EditText inputpass;
    public LinearLayout acquire;
    private TextView username;
    private EditText newpws;
    private TextView password;
    private TextView notice;
    private LinearLayout middleLayout;
    private RelativeLayout bottomLayout;
    private RulesView mRulesView;
    /**
     * mWidth and mHeight come from init; mWidth is the slide distance in pixels for the page
     * transitions, and both size the verify view.
     */
    private int mWidth;
    private int mHeight;
    private RootView mParent;
    private PhoneCodeVerifyView mVerifyView;
    private Util.MyCount mTimeCounter;
    private SDKActivity activity;
    /**
     * The same instance is also stored in activity.receiver, so the activity and unRegistRec act
     * on one registration.
     */
    MmsReceiver receiver;
    private TextView phoneTypeTv;
    private ImageView imageViewpop;
    /**
     * Both popup fields are created lazily on the first popWindow call and then reused.
     */
    private PopupWindow pop;
    private PhoneTypePopupWindow popupWindow;
    private LinearLayout linearLayoutet;

    /**
     * Must run after construction and before the page is shown. For example, with width 1080 a
     * protocol link click starts rulesView 1080 px to the right and slides it to 0 over 500 ms.
     */
    public void init(final RulesView rulesView, final int width, final int height) {
        // On a screen with density 2 this gives a 20 px margin, so the title gets a 60 px top gap
        // and a 20 px bottom gap.
        int margin = DensityUtil.dip2px(activity, 10f);
        mWidth = width;
        mHeight = height;
        mRulesView = rulesView;
        middleLayout = new LinearLayout(activity);
        middleLayout.setOrientation(LinearLayout.VERTICAL);
        title_mes = new TextView(activity);
        title_mes.setText("验证手机即可直接登录，无需注册");
        title_mes.setTextColor(Constants.PHONE_LOGIN_TEXTCOLOR);
        title_mes.setTextSize(16f);
        int etHeight = DensityUtil.dip2px(getContext(), 44f);
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, margin * 3, 0, margin);
        middleLayout.addView(title_mes, param);
        mEtPhone = new EditText(activity);
        mEtPhone.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mEtPhone.setSingleLine();
        mEtPhone.setMaxLines(11);
        // The length filter, not setMaxLines, is what caps typed input at 11 characters.
        mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtPhone.setBackground(null);
        mEtPhone.setHintTextColor(Constants.HINT_TEXT_COLOR);
        mEtPhone.setHint(TextHintUtils.getTextHint("请输入手机号"));
        mEtPhone.setTextColor(Color.parseColor("#ffffff"));
        // The wrapper row and the EditText inside it both use these params, so both fill the width
        // and are 44 dp tall.
        LayoutParams phoneRowParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, etHeight);
        mEtPhone.setPadding(margin, 0, 0, 0);
        phoneTypeTv = new TextView(activity);
        phoneTypeTv.setOnClickListener(this);
        // getId() hands out a fresh id on each call; onClick tells these views apart by id.
        phoneTypeTv.setId(this.getId());
        LayoutParams lpTv = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTv.leftMargin = DensityUtil.dip2px(activity, 8f);
        phoneTypeTv.setLayoutParams(lpTv);
        phoneTypeTv.setTextColor(Color.parseColor("#000000"));
        phoneTypeTv.setTextSize(15f);
        phoneTypeTv.setText("+86");
        imageViewpop = new ImageView(activity);
        imageViewpop.setId(this.getId());
        imageViewpop.setOnClickListener(this);
        imageViewpop.setImageDrawable(BackGroudSeletor.getdrawble("arrow_left_normal", activity));
        LinearLayout.LayoutParams lp = new LayoutParams(DensityUtil.dip2px(activity, 30f), DensityUtil.dip2px(activity, 30f));
        lp.leftMargin = DensityUtil.dip2px(activity, 8f);
        imageViewpop.setLayoutParams(lp);
        //linearLayout包裹EditText
        linearLayoutet = new LinearLayout(activity);
        linearLayoutet.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutet.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg", activity));
        linearLayoutet.setLayoutParams(phoneRowParams);
        linearLayoutet.addView(mEtPhone, phoneRowParams);
        middleLayout.addView(linearLayoutet, phoneRowParams);


        // Holds only the protocol text, pinned to its bottom; the layout fills the parent and is
        // added after middleLayout, with a 15 dp bottom margin.
        bottomLayout = new RelativeLayout(activity);
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        middleLayout.addView(linearLayout);
        btCode = new TextView(activity);
        btCode.setGravity(Gravity.CENTER);

        btCode.setId(this.getId());
        btCode.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_code_normal", "sdk_code_selected"}, activity));
        btCode.setTextColor(Color.WHITE);
        // btCode gets no text here; it is enabled so the first click can start a send.
        setBtEnable(true);
        btCode.setTextSize(18);
        LayoutParams codeButtonParams = new LayoutParams(DensityUtil.dip2px(activity, 160f), DensityUtil.dip2px(getContext(), 45f));
        codeButtonParams.setMargins(0, DensityUtil.dip2px(activity, 15f), 0, 0);
        btCode.setOnClickListener(this);
        linearLayout.addView(btCode, codeButtonParams);
        addView(middleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutParams bottomLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        bottomLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 15f));
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        addView(bottomLayout, bottomLayoutParams);
        TextView tvProtocol = new TextView(activity);
        tvProtocol.setTextSize(12);
        SpannableStringUtils.setSpannableString(tvProtocol, "");
        SpannableStringUtils.setTextClickListener(new SpannableStringUtils.TextClickListener() {
            @Override
            public void serviceOnClick() {
                // The user-agreement link slides rulesView in from the right edge over 500 ms; the
                // privacy link below does the same with the privacy text.
                TranslateAnimation traIn = new TranslateAnimation(
                        width, 0, 0, 0);
                traIn.setDuration(500);
                rulesView.setAnimation(traIn);
                rulesView.setVisibility(View.VISIBLE);
                rulesView.setData("用户协议", Constants.WLXL_PROTOCOL);
            }

            @Override
            public void agreementOonClick() {
                TranslateAnimation traIn = new TranslateAnimation(
                        width, 0, 0, 0);
                traIn.setDuration(500);
                rulesView.setAnimation(traIn);
                rulesView.setVisibility(View.VISIBLE);
                rulesView.setData("隐私协议", Constants.WLXL_PRIVACY);
            }
        });
        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.addView(tvProtocol, tvlp);
        LinearLayout.LayoutParams pageParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pageParams.leftMargin = DensityUtil.dip2px(activity, 20f);
        pageParams.rightMargin = DensityUtil.dip2px(activity, 20f);
        pageParams.bottomMargin = DensityUtil.dip2px(activity, 20f);
        // These params replace any the parent assigned, giving the page a 20 dp margin on the
        // left, right and bottom.
        setLayoutParams(pageParams);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-position the middle section so it is vertically centred
        int middleHeight = middleLayout.getMeasuredHeight();
        int top = b / 2 - middleHeight / 2 - t;
        int right = middleLayout.getMeasuredWidth();
        int bottom = top + middleLayout.getMeasuredHeight();

        middleLayout.layout(0, top, right, bottom);
    }


    /**
     * Each of these views is hidden only when it has been set.
     */
    public void hideMessage() {
        // username, password and notice are never assigned in this class, so each is hidden only
        // once it has been set.
        if (username != null)
            username.setVisibility(View.GONE);
        if (password != null)
            password.setVisibility(View.GONE);
        if (notice != null)
            notice.setVisibility(View.GONE);
    }

    /**
     * Disabled while a request is in flight so repeated taps don't send twice. Each reply branch
     * and onFail enable it again.
     */
    public void setBtEnable(boolean isEnable) {
        btCode.setEnabled(isEnable);
    }


    /**
     * The context must be an SDKActivity, or the cast throws ClassCastException. The activity's
     * current receiver is unregistered before this view's receiver is registered for incoming SMS.
     * That leaves this view's receiver in the activity's slot, with isreceiver set to true.
     */
    public PhoneRegisterView(Context context) {
        super(context);
        activity = (SDKActivity) context;
        setOrientation(LinearLayout.VERTICAL);
        receiver = new MmsReceiver(this);
        activity.unregisterReceiver(activity.receiver);
        activity.registerReceiver(activity.receiver = receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        activity.isreceiver = true;
    }


    public void setParent(RootView rootView) {
        mParent = rootView;
    }

    /**
     * The request is sent with type "1" and the current captcha_token. The listener decides from
     * the reply's status what happens next.
     */
    public void sendMsgCode(String phoneNum) {
        setBtEnable(false);

        GYSdkUtil.SMSRegister(getContext(), "1", phoneNum, null, captcha_token, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse httpResponse = (HttpResponse) result;
                String response = httpResponse.string();

                SendSMSInfo smsinfo = SendSMSInfo.parseJson(response);
                // A reply that doesn't parse (null) changes no state except re-enabling the
                // button.
                if (smsinfo != null) {
                    if (smsinfo.getStatus().equals("success")) {
                        // This token is saved in SpUtil for the code-verification step that
                        // follows.
                        SpUtil.getInstance(getContext()).setMsgToken(smsinfo.getToken());
                        // Both animations last 500 ms: this page slides left out of view while the
                        // new verify page slides in from the right.
                        TranslateAnimation traOut = new TranslateAnimation(
                                0, -mWidth, 0, 0);
                        traOut.setDuration(500);
                        TranslateAnimation traIn = new TranslateAnimation(
                                mWidth, 0, 0, 0);
                        traIn.setDuration(500);
                        mVerifyView = new PhoneCodeVerifyView(getContext(), mRulesView, mWidth, mHeight);
                        mVerifyView.setAnimation(traIn);
                        setAnimation(traOut);
                        setVisibility(GONE);
                        // The verify view gets the checked number the code was sent to, not the
                        // field, which may have been edited while the request was in flight.
                        mVerifyView.setDate(phoneNum);
                        mVerifyView.setVisibility(VISIBLE);
                        mVerifyView.startTask();
                        // The verify view becomes the parent's current group and back handler.
                        // This page goes on the stack so back navigation can return to it. mParent
                        // must have been set through setParent first.
                        mParent.currGroup = mVerifyView;
                        mParent.stack.push(PhoneRegisterView.this);
                        mParent.addChild(mVerifyView);
                        mParent.setBackListener(mVerifyView);
                    } else if (smsinfo.getStatus().equals("captcha")) {
                        showDialog();
                    } else {
                        // Clears any captcha token so the next attempt starts without one, then
                        // closes the dialog if one was shown and toasts the server message.
                        captcha_token = "";
                        if (captchaDialog != null) {
                            captchaDialog.dismiss();
                        }
                        toast(smsinfo.getMsg());
                    }
                }
                setBtEnable(true);

            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                toast("网络异常，请重试");
                setBtEnable(true);

            }

        });
    }

    /**
     * Holds a value only between showDialog's onToken callback and the resend it triggers;
     * otherwise it is the empty string.
     */
    private String captcha_token = "";

    @Override
    public void onClick(View v) {
        // An empty number and a number rejected by Util.isMobileNO each produce their own toast
        // and return early, so no request is made.
        if (v.getId() == btCode.getId()) {
            phoneNum = mEtPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNum)) {
                toast("请输入手机号码！");
                return;
            }
            if (!Util.isMobileNO(phoneNum)) {
                toast("手机号码有误");
                return;
            }
            sendMsgCode(phoneNum);

        } else if (v.getId() == imageViewpop.getId() ||
                v.getId() == phoneTypeTv.getId()) {
            // Clicks on the area-code controls build the popup on first use, then toggle it open
            // or shut below the phone row.
            popWindow(PhoneType.getTypeLists());
            if (pop.isShowing()) {
                pop.dismiss();
            } else {
                pop.showAsDropDown(linearLayoutet);
            }
        }
    }

    /**
     * Clears the activity's receiver fields too, so the activity no longer tracks a registered
     * receiver.
     */
    private void unRegistRec() {
        activity.unregisterReceiver(receiver);
        activity.receiver = null;
        activity.isreceiver = false;
    }

    /**
     * Forwards a received code to the verify page if it exists. The receiver is unregistered after
     * the first code either way, so later messages are not delivered.
     */
    @Override
    public void setMsg(String code) {
        if (mVerifyView != null) {
            mVerifyView.setMsg(code);
        }
        unRegistRec();
    }

    /**
     * Switches the page to code entry: the button reads "进入游戏" and the phone field is cleared and
     * given a code hint.
     */
    public void isSendSucess() {
        btCode.setText("进入游戏");
        mEtPhone.setText("");
        // mytimer and acquire are never assigned in this class, so the countdown runs and the
        // get-code control is locked only once they have been set.
        if (mytimer != null) {
            mTimeCounter = new Util.MyCount(mytimer, activity);
            mytimer.setVisibility(View.VISIBLE);
            mytimer.setTextColor(Color.BLACK);
            mTimeCounter.start();
        }
        if (acquire != null)
            acquire.setClickable(false);
        mEtPhone.setHint(" 输入验证码");
    }


    /**
     * No action here.
     */
    @Override
    public void onBack() {

    }

    //弹出区号list Dialog
    private void popWindow(List<PhoneType> lists) {
        // The popup is sized from the phone row's current size, so on a first call made before
        // layout it gets width and height 0.
        if (pop == null) {

            int width = linearLayoutet.getWidth();
            int height = linearLayoutet.getHeight();
            popupWindow = new PhoneTypePopupWindow(activity, lists, width, height);
            pop = new PopupWindow(popupWindow,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    false
            );
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            // A non-null background lets outside touches dismiss the popup on older platform
            // versions.
            pop.setBackgroundDrawable(new BitmapDrawable());

            pop.setOutsideTouchable(true);
            pop.update();
            pop.setFocusable(true);
            pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setParent(pop);
            // The picked position is read back from PhoneType.getTypeLists(), so that list must
            // keep the same order as the one passed in.
            popupWindow.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    phoneTypeTv.setText(PhoneType.getTypeLists().get(position).getType());
                    if (pop != null)
                        pop.dismiss();
                }
            });
        }
    }

    /**
     * Each call creates a new dialog. In onToken, sendMsgCode receives captcha_token as an
     * argument when it is called, so clearing the field right after affects only later sends.
     */
    public void showDialog() {
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                captcha_token = token;
                captchaDialog.dismiss();
                sendMsgCode(phoneNum);
                captcha_token = "";
            }
        });
        captchaDialog.show();
    }
}
