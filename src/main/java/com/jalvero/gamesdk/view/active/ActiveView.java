/*
 * Builds a full-screen dimmed overlay with a centred panel where the user enters a username and
 * password to activate a trial account. Submitting first checks both fields. It then either slides
 * to an IDVerifyView child for identity details, when Constants.ANTI_ADDICTION is set, or sends
 * the request through the hosting SDKActivity. A reply with status "captcha" opens a
 * CaptchaDialog, and its token is sent once with a repeated request. currGroup tracks which panel
 * is visible, and changeView and backView slide panels sideways by the screen width that init
 * measures, so init must run before either of them.
 */
package com.jalvero.gamesdk.view.active;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.NetworkTypeUtil;
import com.jalvero.gamesdk.util.TextHintUtils;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.BaseRelativeLayout;
import com.jalvero.gamesdk.view.ProgressBarView;
import com.jalvero.gamesdk.view.RulesView;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;

import java.util.Stack;

public class ActiveView extends BaseRelativeLayout implements SDKActivity.BackPressedListener {

    /**
     * Each call to changeView pushes the panel it leaves here.
     */
    private Stack<ViewGroup> stack = new Stack<ViewGroup>();

    /**
     * The panel on screen now. onBackPressed reads it to decide whether a back press belongs to
     * this view.
     */
    private ViewGroup currGroup;

    public enum Origin {
        ROOT, SOCITY, CENTER
    }

    /**
     * Passed to activity.activeBack when the title's back button is pressed, so the host can tell
     * which screen opened this view. It stays ROOT unless setOrigin is called.
     */
    private Origin from = Origin.ROOT;
    /**
     * Stored by setIdInfo and handed to mIDVerifyView on submit. They stay null if setIdInfo was
     * never called.
     */
    private String trueName, idCard;
    EditText account;
    EditText password;

    public ProgressBarView pb;
    RelativeLayout behindlayout;
    /**
     * True while the password is masked. The toggle's click handler flips it together with the
     * icon and the transformation method.
     */
    boolean showPass = true;

    private SDKActivity activity;
    private RulesView rulesView;
    private IDVerifyView mIDVerifyView;

    /**
     * An empty string means no captcha answer. It holds a token only for the single active() call
     * made from the captcha dialog.
     */
    private String captcha_token = "";
    private CaptchaDialog captchaDialog;

    public TextView activies;

    /**
     * The context must be an SDKActivity, or the cast throws. init() has to run before currGroup
     * is set, because init creates behindlayout. The ID panel is added last so it sits above the
     * main panel, and it starts hidden.
     */
    public ActiveView(Context context) {
        super(context);
        activity = (SDKActivity) context;
        activity.setBackListener(this);
        RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(rootparams);
        setBackgroundColor(Color.parseColor("#80000000"));
        init();
        currGroup = behindlayout;
        mIDVerifyView = new IDVerifyView(getContext(), this);
        mIDVerifyView.setId(getId());
        addView(mIDVerifyView);
        showChildView(GONE);
    }

    /**
     * Sets the visibility of the ID-verification panel only. The main panel is switched by
     * changeView and backView.
     */
    private void showChildView(int show) {
        mIDVerifyView.setVisibility(show);
    }

    public void OnBack() {
        back();
    }

    /**
     * Always returns to the main panel. If currGroup is already behindlayout, backView hides it
     * and then shows it again, so it stays visible.
     */
    private void back() {
        backView(currGroup, behindlayout);
        showChildView(GONE);
    }

    /**
     * Reverse of changeView: the outgoing panel slides out to the right and the incoming one
     * slides in from the left, each over 500 ms. Here from and to are the parameters, not the
     * Origin field. The stack is not touched.
     */
    public void backView(ViewGroup from, ViewGroup to) {
        TranslateAnimation traIn = new TranslateAnimation(-widht, 0.0f, 0.0f,
                0.0f);

        TranslateAnimation traOut = new TranslateAnimation(0, widht, 0.0f, 0.0f);
        traIn.setDuration(500);
        traOut.setDuration(500);
        from.setAnimation(traOut);
        from.setVisibility(View.GONE);

        to.setAnimation(traIn);
        to.setVisibility(View.VISIBLE);
        currGroup = to;
    }


    /**
     * Values kept until the next submit in anti-addiction mode, when they go to
     * IDVerifyView.setInfo.
     */
    public void setIdInfo(String trueName, String idCard) {
        this.trueName = trueName;
        this.idCard = idCard;
    }

    /**
     * Moves forward: the outgoing panel slides left off screen and the incoming one enters from
     * the right edge. A full screen width is used so that each panel starts or ends completely off
     * screen. The outgoing panel is pushed on the stack.
     */
    public void changeView(ViewGroup from, ViewGroup to) {

        TranslateAnimation traOut = new TranslateAnimation(0, -widht, 0.0f,
                0.0f);
        traOut.setDuration(500);
        TranslateAnimation traIn = new TranslateAnimation(widht, 0.0f, 0.0f,
                0.0f);
        traIn.setDuration(500);

        from.setAnimation(traOut);
        from.setVisibility(View.GONE);

        to.setAnimation(traIn);
        to.setVisibility(View.VISIBLE);
        stack.push(from);
        currGroup = to;
    }

    public void setOrigin(Origin from) {
        this.from = from;
    }

    public Origin getOrigin() {
        return from;
    }

    /**
     * Display width in pixels, set in init. It stays 0 until then, so animations created earlier
     * would not move.
     */
    int widht;

    /**
     * Builds the whole UI. With no network only a toast appears and construction goes on. The
     * 360x326 dp LayoutParams object is shared by behindlayout and the progress bar, so the hidden
     * bar covers exactly the panel area.
     */
    private void init() {
        if (NetworkTypeUtil.getInstance(activity).getNetworkType()
                .equals("none")) {
            Toast.makeText(activity, "没有网络", Toast.LENGTH_LONG).show();
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widht = dm.widthPixels;
        behindlayout = new RelativeLayout(activity);
        behindlayout.setBackground(BackGroudSeletor.getdrawble("sdk_login_bg",
                activity));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(activity, 360), DensityUtil.dip2px(activity,
                326));
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(behindlayout, param);

        pb = new ProgressBarView(activity);
        pb.setBackgroundColor(Color.WHITE);
        pb.setGravity(Gravity.CENTER);
        pb.setOrientation(LinearLayout.HORIZONTAL);
        pb.setVisibility(GONE);

        addView(pb, param);

        TextView title = new TextView(activity);
        title.setText("试玩账号激活");
        title.setTextColor(Constants.HINT_TEXT_COLOR);
        title.setTextSize(18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(activity, 109), LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        RelativeLayout titleLayout = new RelativeLayout(activity);
        titleLayout.setId(getId());
        titleLayout.addView(title, titleParams);
        ImageButton backImage = new ImageButton(activity);
        backImage.setBackground(BackGroudSeletor
                .getdrawble("sdk_back", activity));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(activity, 22), DensityUtil.dip2px(activity,
                28));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        backParams.setMargins(0, 0, 0, 0);
        titleLayout.addView(backImage, backParams);
        // Hands the current Origin back to the host activity instead of switching panels here.
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.activeBack(from);
            }
        });
        backImage.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dip2px(activity, 20);
        params.rightMargin = DensityUtil.dip2px(activity, 20);
        params.topMargin = DensityUtil.dip2px(activity, 20);
        titleLayout.setLayoutParams(params);
        int spacing = DensityUtil.dip2px(activity, 10);
        behindlayout.addView(titleLayout, params);
        behindlayout.setPadding(spacing, spacing, spacing, 0);

        RelativeLayout accountlayout = new RelativeLayout(activity);
        accountlayout.setId(getId());
        accountlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",
                activity));

        account = new EditText(activity);
        account.setBackgroundDrawable(null);
        account.setEms(16);
        account.setHintTextColor(Color.parseColor("#cccccc"));
        account.setGravity(Gravity.CENTER_VERTICAL);
        account.setSingleLine(true);
        // This replaces the #cccccc hint colour set two lines above.
        account.setHintTextColor(Constants.HINT_TEXT_COLOR);
        account.setTextColor(Color.parseColor("#ffffff"));
        account.setHint(TextHintUtils.getTextHint("用户名: 6~15个英文或数字"));
        Util.setNameLimit(account, getContext().getApplicationContext());
        RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        aparams.addRule(RelativeLayout.CENTER_VERTICAL);
        accountlayout.addView(account, aparams);

        RelativeLayout.LayoutParams accountparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
        // The side margins are three times the 10 dp spacing, so the field lines up with the
        // password field below. The top margin of 34 dp separates it from the title.
        accountparams.setMargins(spacing * 3, DensityUtil.dip2px(activity, 34), spacing * 3,
                0);
        accountparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        accountparams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        behindlayout.addView(accountlayout, accountparams);

        RelativeLayout passlayout = new RelativeLayout(activity);
        passlayout.setBackgroundColor(Color.parseColor("#FF4500"));

        passlayout.setId(getId());
        RelativeLayout.LayoutParams passparmas = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        password = new EditText(activity);
        password.setBackgroundDrawable(null);
        password.setHint(TextHintUtils.getTextHint("密码: 6~20个字符"));
        password.setHintTextColor(Constants.HINT_TEXT_COLOR);
        password.setTextColor(Color.parseColor("#ffffff"));
        passlayout.setBackground(BackGroudSeletor.getdrawble("sdk_edit_bg",
                activity));
        password.setEms(10);
        password.setSingleLine(true);
        password.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        // Limits the password to 20 characters and, going by the helper's name, blocks spaces. The
        // length rule shown to the user is 6 to 20.
        Util.limitSpaceInput(password, 20, getContext());
        passparmas.addRule(RelativeLayout.CENTER_VERTICAL);
        passlayout.addView(password, passparmas);

        ImageButton passToggle = new ImageButton(activity);
        int padding = DensityUtil.dip2px(activity, 10);
        passToggle.setPadding(padding, padding, padding, padding);

        passToggle.setBackgroundDrawable(BackGroudSeletor.getdrawble(
                "gy_showpass_close", activity));

        passToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the password is masked, this reveals it and shows the open-eye icon.
                // Otherwise it re-masks it and restores the password input type, so the field
                // behaves as a password field again.
                if (showPass) {
                    showPass = false;
                    v.setBackgroundDrawable(BackGroudSeletor.getdrawble(
                            "gy_showpass_open", activity));
                    password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

                } else {
                    showPass = true;
                    v.setBackgroundDrawable(BackGroudSeletor.getdrawble(
                            "gy_showpass_close", activity));
                    password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
            }
        });

        RelativeLayout.LayoutParams toggleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toggleParams.setMargins(0, 0, spacing * 2, 0);

        passlayout.addView(passToggle, toggleParams);

        RelativeLayout.LayoutParams passparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
        passparams.setMargins(spacing * 3, spacing, spacing * 3, 0);
        passparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        passparams.addRule(RelativeLayout.BELOW, accountlayout.getId());
        behindlayout.addView(passlayout, passparams);

        activies = new TextView(activity);
        activies.setGravity(Gravity.CENTER);
        activies.setId(getId());

        // In anti-addiction mode the button leads to the next step and uses different drawables.
        // Otherwise it is explicitly enabled and styled as a direct activate button.
        if (Constants.ANTI_ADDICTION) {
            activies.setBackground(BackGroudSeletor.getSeletor(new String[]{
                    "sdk_next", "sdk_nexted"}, activity));
        } else {
            setBtText(true);
            activies.setBackground(BackGroudSeletor.getSeletor(new String[]{
                    "sdk_active_normal", "sdk_active_selected"}, activity));
        }
        activies.setTextSize(18);
        activies.setTextColor(Color.WHITE);
        activies.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is checked before the password, so if both are invalid only the
                // username message appears. Anti-addiction mode slides to the ID panel before
                // passing it the credentials. The direct path disables the button until the
                // request callback enables it again, which prevents duplicate submits.
                if (Util.isLegal(getText(account))) {
                    if (Util.isLegal(getText(password))) {
                        if (Constants.ANTI_ADDICTION) {
                            changeView(behindlayout, mIDVerifyView);
                            mIDVerifyView.setInfo(getText(account),
                                    getText(password), trueName, idCard);
                        } else {
                            setBtText(false);
                            active();
                        }
                    } else {
                        toast("密码为6到20个字符");
                    }
                } else {
                    toast("用户名为6~15个英文或数字");
                }
            }
        });
        RelativeLayout.LayoutParams btparams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(activity, 160), DensityUtil.dip2px(
                getContext(), 45));
        btparams.setMargins(0, spacing, 0, 0);
        btparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        btparams.addRule(RelativeLayout.BELOW, passlayout.getId());
        behindlayout.addView(activies, btparams);


        RelativeLayout.LayoutParams tipprams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the tip 14 dp below the submit button and centred in the panel.
        tipprams.topMargin = DensityUtil.dip2px(activity, 14);
        tipprams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tipprams.addRule(RelativeLayout.BELOW, activies.getId());
        TextView tiptext = new TextView(activity);
        tiptext.setGravity(Gravity.CENTER);
        tiptext.setTextSize(12);
        tiptext.setText("Tips : 激活后，用户名和密码可用于登录");
        tiptext.setTextColor(Constants.SEND_MESG_TEXT_COLOR);
        behindlayout.addView(tiptext, tipprams);

        TextView tvBottom = new TextView(getContext());
        tvBottom.setText("切换帐号");
        tvBottom.setTextSize(14);
        tvBottom.setTextColor(Constants.HINT_TEXT_COLOR);
        // Leaves activation and lets the host activity return to its home screen.
        tvBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.backTOhome();
            }
        });
        RelativeLayout.LayoutParams tvlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pins the link to the panel's bottom edge, 20 dp up, apart from the fields stacked under
        // the title.
        tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvlp.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 20));
        behindlayout.addView(tvBottom, tvlp);
    }

    /**
     * Reads the two fields and captcha_token when the call is made. The four nulls go in the
     * remaining request slots. Both callbacks enable the button again.
     */
    private void active() {
        activity.activies(getContext(), getText(account), getText(password), captcha_token, null, null, null, null, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                setBtText(true);

                // Only a parsed status of "captcha" keeps the fields filled, so a resend after the
                // dialog uses the same credentials. Every other success clears them.
                HttpResponse httpResponse = (HttpResponse) result;
                String response = httpResponse.string();
                UserInfo userInfo = UserInfo.parseJson(response);
                if (null != userInfo && userInfo.getStatus().equals("captcha")) {
                    showDialog();
                    return;
                }

                account.setText("");
                password.setText("");
            }

            @Override
            public void onFail(Object result) {
                // On failure the form is reset: fields cleared, any open captcha dialog closed,
                // and the token dropped, so the next submit starts without a captcha.
                super.onFail(result);
                setBtText(true);
                account.setText("");
                password.setText("");
                if (null != captchaDialog) {
                    captchaDialog.dismiss();
                }
                captcha_token = "";
            }
        });
    }

    /**
     * Sets only the submit button's enabled state. The button text is not changed.
     */
    public void setBtText(boolean enabled) {
        activies.setEnabled(enabled);
    }

    /**
     * Consumes the back press only while the ID panel is showing and slides back to the main
     * panel. In every other case it returns false, so the activity handles it.
     */
    @Override
    public boolean onBackPressed() {
        if (currGroup == mIDVerifyView) {
            back();
            return true;
        }
        return false;
    }

    /**
     * Creates a new dialog on each captcha request and keeps it in captchaDialog, so onFail can
     * close the latest one.
     */
    private void showDialog()
    {
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onToken(String token) {
                // The token has to be stored before active() runs, because active() reads the
                // field when it makes the call. It is cleared right afterwards, so only this one
                // request carries it.
                captcha_token = token;
                captchaDialog.dismiss();
                active();
                captcha_token = "";
            }
        });
        captchaDialog.show();
    }
}
