/*
 * Runs the SDK's login, auto-login, payment, account, gift, community and web pages inside one
 * activity, driven by static state in Constants and saved credentials in SpUtil and UserDao.
 * onCreate first fetches remote config into Constants. Only then does create() read the intent
 * extras, build the requested view and record it in viewstate. Network results come back through
 * LoadListenerImpl callbacks into loginsuccess, autoLoginSuccess, loginfail and onFinished, which
 * persist the account and send result broadcasts. Delayed UI steps such as the auto-login
 * countdown and the welcome slide-out go through the main-thread handler, and onClick or page
 * switches cancel them through autoTag and removeCallbacksAndMessages. A pool task advances
 * Constants.TIME once a second, and timeoutListener resyncs it from the server and restarts it.
 */
package com.jalvero.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import cn.jalvero2144.guangyubi.JalveRoAgent;

import com.cyrobex.tractor.listener.LoadListener;
import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.cyrobex.tractor.task.Task;
import com.cyrobex.tractor.task.TaskPool;
import com.cyrobex.tractor.utils.LogUtils;
import com.jalvero.gamesdk.base.Base;
import com.jalvero.gamesdk.base.BaseActivity;
import com.jalvero.gamesdk.bean.ConfigBean;
import com.jalvero.gamesdk.bean.IndentInfo;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.AutoLoginCallBack;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.callback.LoginCallBack;
import com.jalvero.gamesdk.constants.ActivityCallbackManager;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.constants.IndentConstants;
import com.jalvero.gamesdk.dao.IndentDao;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.http.HttpSender;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.Device;
import com.jalvero.gamesdk.util.DeviceHelper;
import com.jalvero.gamesdk.util.NetworkTypeUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.util.Utils;
import com.jalvero.gamesdk.util.sp.SPUtils;
import com.jalvero.gamesdk.view.AutoLoginView;
import com.jalvero.gamesdk.view.CertificationView;
import com.jalvero.gamesdk.view.MessageView;
import com.jalvero.gamesdk.view.RootView;
import com.jalvero.gamesdk.view.active.ActiveView;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;
import com.jalvero.gamesdk.view.floatball.FloatWindowManager;
import com.jalvero.gamesdk.view.gifts.GiftsView;
import com.jalvero.gamesdk.view.pay.PayView;
import com.jalvero.gamesdk.view.personcenter.CenterView;
import com.jalvero.gamesdk.view.society.MockData;
import com.jalvero.gamesdk.view.society.SocietyView;
import com.jalvero.gamesdk.view.society.SubWebView;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single full-screen activity that hosts every SDK page. The "functioncode" extra picks the page,
 * and viewstate records which page is showing so back handling and teardown can branch on it.
 * Login, pay and real-name results leave through package-scoped broadcasts on the
 * "com.jalvero.gamesdk.callback" action.
 */
public class SDKActivity extends BaseActivity implements LoginCallBack, JalveRoPayCallBack, AutoLoginCallBack, View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two ACTION_DOWN events for isFastClick to let the second
     * one through.
     */
    private static final int MIN_DELAY_TIME = 500;  // 两次点击间隔不能少于500ms
    /**
     * Static, so the fast-click window is shared by every instance of this activity; it holds the
     * time of the last ACTION_DOWN seen, whether or not that touch was dropped.
     */
    private static long lastClickTime;
    /**
     * Created in create() only when the intent carries extras, and cleared and nulled in
     * onDestroy.
     */
    public ActivityCallbackManager activityCallbackManager;
    /**
     * onDestroy unregisters this receiver only when isreceiver is also true; registering it and
     * setting the flag happen outside this class.
     */
    public MmsReceiver receiver;
    public boolean isreceiver = false;
    /**
     * Both listeners get every onActivityResult call, in field order; the first is assigned
     * through setActvityResultListener.
     */
    ActvityResultListener activityResultListener;
    ActvityResultListener activityResultListener2;
    RootView rootView;
    /**
     * Same object as this, stored in onCreate so anonymous listeners and handler code can finish
     * the activity or use it as a Context.
     */
    Activity activity;
    PayView payView;
    CenterView centerView;
    ActiveView activeView;
    MessageView messageView;
    SocietyView societyView;
    SubWebView subWebView;
    CenterView landscapeCenterView;
    String uid;
    String serverid;
    String roleid;
    String productid;
    /**
     * Passed as the token argument of GYSdkUtil.smsVerfy by verfy().
     */
    String msgToken;
    /**
     * The most recent task built by getTimeoutTask; onDestroy cancels it so its one-second tick
     * loop stops.
     */
    Task timeTask;
    /**
     * Pay extra string read from the 2001 intent under Constants.PAY_EXT_STRING and forwarded to
     * every pay method.
     */
    String extstring;
    private BackPressedListener mBackListener;
    private String userName;
    private String token;
    private String autoId;
    /**
     * Values set in this class: -1 activation page, 1 login or auto-login, 2 pay, 3 personal
     * center, 4 gifts, 5 root view from code 2004, 6 community, 7 draw web page, 8 activity web
     * page; onBackPressed and onDestroy branch on it.
     */
    private int viewstate; // 当前显示的界面
    /**
     * 2 marks a guest account (isGuest) and 7 a WeChat account (isWxLogin); a negative value makes
     * autoLogin add a token suffix.
     */
    private int usertype;
    private String nickName;
    /**
     * Set from need_real_verified == 1 on login; when true, the WELCOME_LAYOUT step shows the
     * certification view instead of finishing.
     */
    private boolean isAuth = false;

    /**
     * Full screen height in pixels from onCreate, used as the slide distance of the auto-login
     * view's in and out animations.
     */
    private int mWindowHeight;
    private CertificationView certificationView;
    /**
     * Stays empty unless a captcha dialog or changeLogin supplies a token; it is passed to guest
     * and auto login requests.
     */
    private String captcha_token = "";

    /**
     * Message codes for handler; codes 20 and 30 are used as literals by doLogin for the delayed
     * account and WeChat auto-login.
     */
    private final int SWITCHOVER_LAYOUT = 3;
    private final int WELCOME_LAYOUT = 4;
    private final int START_LOGIN_LAYOUT = 5;
    private final int END_LOGIN_LAYOUT = 6;
    private final int AUTOLOGIN_FAIL = 7;
    private final int AUTOLOGIN_FAIL_SKIP = 8;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity (the main
     * thread), so every case below may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Only acts while autoTag is still 1000. Example: doLogin sets 1000 and posts code
                // 20 for 1500 ms later; a tap on the switch button runs onClick, which raises
                // autoTag to 1001, so the message is ignored when it arrives.
                case 20:
                    if (autoTag == 1000) {
                        autoLogin(getApplicationContext(), autoId, token, captcha_token);
                        autoLoginView.bt_switchover.setVisibility(View.GONE);
                        autoLoginView.tv_text.setText(userName + " ,登录中...");
                    }
                    break;
                // Finishes the activity unless the login page (viewstate 1) is showing.
                case SWITCHOVER_LAYOUT:
                    if (viewstate != 1) {
                        activity.finish();
                    }
                    break;
                case WELCOME_LAYOUT:
                    // Slides the auto-login view upward by the full screen height over 500 ms, and
                    // after the same 500 ms either opens real-name certification or closes the
                    // activity.
                    TranslateAnimation animation_out = new TranslateAnimation(0, 0, 0, -mWindowHeight);
                    animation_out.setDuration(500);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAuth) {
                                auth();
                            } else {
                                activity.finish();
                            }
                        }
                    }, 500);
                    if (autoLoginView != null) {
                        autoLoginView.setAnimation(animation_out);
                        autoLoginView.setVisibility(View.GONE);
                    }
                    break;
                // Shown right after a successful auto-login, before the WELCOME_LAYOUT slide-out
                // that autoLoginSuccess posts 1200 ms later.
                case START_LOGIN_LAYOUT:
                    autoLoginView.bt_switchover.setVisibility(View.GONE);
                    autoLoginView.tv_text.setText(userName + " , 欢迎您回来");
                    break;
                case END_LOGIN_LAYOUT:
                    activity.finish();
                    break;
                // Keeps the auto-login view but shows the switch button again with a failure text;
                // autoLoginFail sends AUTOLOGIN_FAIL_SKIP instead.
                case AUTOLOGIN_FAIL:
                    autoLoginView.bt_switchover.setVisibility(View.VISIBLE);
                    autoLoginView.tv_text.setText("自动登录失败");
                    break;
                // Abandons the auto-login view and replaces the content with a fresh login page.
                case AUTOLOGIN_FAIL_SKIP:
                    viewstate = 1;
                    rootView = new RootView(SDKActivity.this);
                    setContentView(rootView);
                    break;
                // WeChat variant of code 20, guarded by autoTag in the same way.
                case 30:
                    if (autoTag == 1000) {
                        wxAutoLogin(autoId);
                        autoLoginView.bt_switchover.setVisibility(View.GONE);
                        autoLoginView.tv_text.setText(userName + " ,登录中...");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private boolean config;
    private AutoLoginView autoLoginView;
    private UserInfo autoinfo;
    /**
     * When the tick task reports a timeout, this fetches server time and starts a fresh tick task
     * bound to this same listener, so the cycle repeats for as long as the activity lives.
     */
    LoadListener timeoutListener = new LoadListenerImpl() {
        @Override
        public void onSuccess(Object result) {
            super.onSuccess(result);
        }

        @Override
        public void onTimeout(Object result) {
            super.onTimeout(result);

            LogUtils.d("同步时间");
            SyncTime();
            LogUtils.d("执行超时任务");
            TaskPool.getInstance().execute(getTimeoutTask(timeoutListener));
        }
    };
    private GiftsView giftsView;
    private CaptchaDialog captchaDialog;
    /**
     * 微信登录
     */
    IWXAPI msgApi = WXAPIFactory.createWXAPI(SDKActivity.this, null);
    /**
     * One authorization request object reused by every wxLogin call; its scope and state are
     * overwritten before each send.
     */
    final SendAuth.Req req = new SendAuth.Req();
    /**
     * QQ分享
     */
    private IUiListener uiListener;
    /**
     * Created lazily by qqShare with the app key passed there; onActivityResult forwards results
     * to it only once both it and uiListener exist.
     */
    Tencent mTencent;

    /**
     * Replaces the content with a certification view for the current uid and token; reached from
     * the WELCOME_LAYOUT step when the login reply asked for real-name verification.
     */
    private void auth() {
        certificationView = new CertificationView(SDKActivity.this);
        certificationView.setCertificationData(uid, token);
        SDKActivity.this.setContentView(certificationView);
    }

    /**
     * Swallows any exception from the platform call, such as one thrown for a receiver that is not
     * registered, so teardown continues.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    /**
     * Publishes the activity through the static Constants.sdkActivity so other SDK code can reach
     * it; onDestroy passes null to drop the reference.
     */
    private void setActivity(SDKActivity sdkActivity) {
        Constants.sdkActivity = sdkActivity;
    }

    /**
     * Checks the network, then loads remote config, and only after that builds the page with
     * create(); nothing is shown until the config request ends.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActivity(this);
        activity = this;
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWindowHeight = dm.heightPixels;
        String netType = NetworkTypeUtil.getInstance(getApplicationContext()).getNetworkType();
        // With no network the activity closes at once, without fetching config or building any
        // page.
        if (netType.equals("none")) {
            toast("没有网络");
            finish();
        } else {
            // The listener is built with a progress text, so the request shows a loading state
            // while it runs.
            getConfig(new LoadListenerImpl(this, "正在初始化", false) {
                @Override
                public void onSuccess(Object result) {
                    super.onSuccess(result);
                    HttpResponse response = (HttpResponse) result;
                    String responseString = response.string();
                    try {
                        ConfigBean config = ConfigBean.parseJson(responseString);
                        // A reply that cannot be parsed into a ConfigBean closes the activity
                        // before create() or the time task run.
                        if (config == null) {
                            toast("初始化失败，请重试！");
                            SDKActivity.this.finish();
                            return;
                        } else {
                            Constants.TIME = config.getTime();
                            // Server strings replace the defaults only when they are non-empty and
                            // not the literal text "null"; otherwise the value already in
                            // Constants stays.
                            Constants.customerQQ = !TextUtils.isEmpty(config.getServicer()) && !config.getServicer().equals("null") ? config.getServicer() : Constants.customerQQ;
                            Constants.customerTEL = !TextUtils.isEmpty(config.getCustomerTEL()) && !config.getCustomerTEL().equals("null") ? config.getCustomerTEL() : Constants.customerTEL;
                            Constants.customerTime = !TextUtils.isEmpty(config.getCustomerTime()) && !config.getCustomerTime().equals("null") ? config.getCustomerTime() : Constants.customerTime;
                            // Status fields are integers and each feature flag is on only for the
                            // value 1.
                            Constants.ALIPAYENABLE = config.getAliStatus() == 1;
                            Constants.WXPAYENABLE = config.getWxStatus() == 1;
                            Constants.WXPAYENABLE_H5 = config.getWxH5Status() == 1;
                            Constants.WECHAT_PAY_H5 = config.getH5_wechat_pay() == 1;
                            Constants.WXLOGINENABLE = config.getWxLoginStatus() == 1;
                            Constants.FLOATBALL_ENABLE = config.getBall() == 1;
                            if (Constants.FLOATBALL_ENABLE) {
                                // The float window is applied as soon as config enables it, before
                                // any page is built.
                                FloatWindowManager.getInstance().applyOrShowFloatWindow(SDKActivity.this);
                            }
                            Constants.GIFTS_ENABLE = config.getWelfare() == 1;
                            Constants.GAME_ID = config.getGameId();
                            Constants.CATEGORY_ID = config.getWelfare_category_id();
                            Constants.TYPE_ID = config.getWelfare_type_id();
                            Constants.SLUG = config.getSlug();
                            Constants.SDK_VERSION = config.getSdkVersion();
                            Constants.YBPAYENABLE = config.getYbPayStatus() == 1;
                            Constants.DKPAYENABLE = config.getYibao_pay_card() == 1;
                            Constants.RECHARGE_REAL_AUTH = config.getRecharge_real_auth() == 1;
                            Constants.ANTI_ADDICTION = config.getAnti_addiction() == 1;
                            // This flag is inverted compared with the others: it is true when the
                            // server value is 0.
                            Constants.GUEST_RECHARGE = config.getGuest_recharge() == 0;
                            // The analytics agent is set up only when the server sends a non-zero
                            // app id, which is also stored in Constants.TOUTIAOAPP_ID.
                            if (config != null && config.getToutiao_android_app_id() != 0) {
                                Constants.TOUTIAOAPP_ID = config.getToutiao_android_app_id();

                                TeaConfig teaConfig = TeaConfigBuilder.create(SDKActivity.this)
                                        .setAppName("demo_game")
                                        .setChannel(Util.gettChannel(SDKActivity.this))
                                        .setAid(Constants.TOUTIAOAPP_ID)
                                        .createTeaConfig();
                                TeaAgent.init(teaConfig);
                                //在调试的时候需要打开调试开关，否则看不到log
                                TeaAgent.setDebug(true);
                            }
                            // The newer community mode is on for any social data version other
                            // than "app".
                            Constants.ISNEWSOCIETY = !config.getSocial_data_version().equals("app");
                            Constants.TRIALLOGIN = config.getTrial_login() == 1;
                            Constants.SDK_REGISTER = config.getSdk_register() == 1;
                        }

                    } catch (Exception e) {
                    }
                    // The page is built only after config is stored, because create() branches on
                    // values such as Constants.SDK_VERSION and IS_PORTRAIT.
                    create();
                    LogUtils.d("执行超时任务");
                    TaskPool.getInstance().execute(getTimeoutTask(timeoutListener));
                }

                @Override
                public void onFail(Object result) {
                    super.onFail(result);
                    toast("初始化失败，请重试！");
                    SDKActivity.this.finish();
                }

                // On cancel the page is still built, but the activity is finished right after.
                @Override
                public void onCancel(Object result) {
                    super.onCancel(result);
                    create();
                    SDKActivity.this.finish();
                }
            });
        }
    }

    /**
     * Returns the token stored in UserDao for this uid, falling back to the given token when the
     * stored one is empty by Base.isEmpty.
     */
    private String getToken(String uid, String token) {
        UserDao userDao = new UserDao(getApplicationContext());
        String result = userDao.getUserToken(uid);

        return !Base.getInstance(getApplicationContext()).isEmpty(result) ? result : token;

    }

    /**
     * Picks one page from the "functioncode" extra and sets viewstate to match; with no extras, or
     * with an unknown code, no view is set.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void create() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            activityCallbackManager = new ActivityCallbackManager();
            // Code 2000 is login: saved credentials from SpUtil become the current account, and
            // the same id fills both autoId and uid.
            if (bundle.getInt("functioncode") == 2000) {
                viewstate = 1;

                SpUtil spUtil = SpUtil.getInstance(getApplicationContext());
                userName = spUtil.getUsername();
                autoId = spUtil.getUid();
                uid = autoId;
                token = spUtil.getToken();
                usertype = spUtil.getUserType();
                nickName = spUtil.getNickname();
                boolean logout = spUtil.isLogOut();

                if (Utils.isMz() && Utils.isLandscape(SDKActivity.this)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                // Auto-login is offered only when a user name is saved and the user did not log
                // out; otherwise the full login page is shown.
                if (!TextUtils.isEmpty(userName) && !logout) {// 存有用户名显示自动登录界面
                    if (autoLoginView == null) {
                        autoLoginView = new AutoLoginView(SDKActivity.this, userName);
                        // Guests get the activation button skin and other accounts the
                        // switch-account skin on the same button.
                        if (isGuest()) {
                            autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_active_chover",
                                    "sdk_active_chovernd"}, activity));
                        } else {
                            autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_switch_account",
                                    "sdk_switch_accountnd"}, activity));
                        }
                    }
                    setContentView(autoLoginView);
                    autoLoginView.bt_switchover.setOnClickListener(SDKActivity.this);
                    // Schedules the delayed auto-login; the user can still tap the switch button
                    // before it fires.
                    doLogin();
                } else {
                    viewstate = 1;
                    rootView = new RootView(this);
                    setContentView(rootView);
                }
            } else if (bundle.getInt("functioncode") == 2001) {
                viewstate = 2;
                float money = bundle.getFloat("payprice");
                extstring = bundle.getString(Constants.PAY_EXT_STRING);
                productid = bundle.getString("payproductname");
                uid = bundle.getString("uid");
                serverid = bundle.getString("serverid");
                roleid = bundle.getString("roleid");
                Constants.SERVERID = serverid;
                Constants.ROLEID = roleid;
                String token = bundle.getString("token");

                if (Constants.IS_PORTRAIT) {
                    payView = new PayView(SDKActivity.this, 0, money, uid, token, productid, serverid, roleid, extstring);
                } else {
                    payView = new PayView(SDKActivity.this, 0, money, uid, token, productid, serverid, roleid, extstring);
                }
                if (Utils.isMz() && Utils.isLandscape(SDKActivity.this)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                setContentView(payView);
            } else if (bundle.getInt("functioncode") == 2002) {
                uid = bundle.getString(Constants.USERID);
                userName = bundle.getString(Constants.USERNAME);
                String usertoken = bundle.getString(Constants.USERTOKEN);
                usertype = bundle.getInt(Constants.USERTYPE);
                viewstate = 3;
                if (Constants.SDK_VERSION.equals("2.0.0")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    landscapeCenterView = new CenterView(SDKActivity.this);
                    landscapeCenterView.setData(uid, userName, usertoken, usertype);
                    if (Utils.isMz()) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    setContentView(landscapeCenterView);
                } else if (Constants.SDK_VERSION.equals("3.0.0")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    centerView = new CenterView(SDKActivity.this);
                    centerView.setData(uid, userName, usertoken, usertype);
                    setContentView(centerView);
                } else {
                    toast("服务器数据异常");
                    finish();
                }
            } else if (bundle.getInt("functioncode") == 2003) {
                uid = bundle.getString(Constants.USERID);
                userName = bundle.getString(Constants.USERNAME);
                String usertoken = bundle.getString(Constants.USERTOKEN);
                usertype = bundle.getInt(Constants.USERTYPE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                viewstate = 4;
                if (Utils.isMz() && Utils.isLandscape(SDKActivity.this)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                giftsView = new GiftsView(SDKActivity.this, uid);
                setContentView(giftsView);
            } else if (bundle.getInt("functioncode") == 2004) {
                if (Utils.isMz() && Utils.isLandscape(SDKActivity.this)) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                viewstate = 5;
                rootView = new RootView(SDKActivity.this);
                setContentView(rootView);
            } else if (bundle.getInt("functioncode") == 2005) {
                uid = bundle.getString(Constants.USERID);
                userName = bundle.getString(Constants.USERNAME);
                String usertoken = bundle.getString(Constants.USERTOKEN);
                usertype = bundle.getInt(Constants.USERTYPE);
                viewstate = 6;
                if (Constants.IS_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                societyView = new SocietyView(SDKActivity.this);
                societyView.initData(uid, usertoken, userName, usertype);
                setContentView(societyView);

            } else if (bundle.getInt("functioncode") == 2006) { // 主播抽奖
                uid = bundle.getString(Constants.USERID);
                userName = bundle.getString(Constants.USERNAME);
                String usertoken = bundle.getString(Constants.USERTOKEN);
                usertype = bundle.getInt(Constants.USERTYPE);
                viewstate = 7;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                subWebView = new SubWebView(SDKActivity.this, null);
                String url = "https://m.hd.gamesdk.example/sdk/wap/draw?slug=" + Constants.SLUG + "&uid=" + uid + "&usertoken=" + usertoken + "&uuid="
                        + GYSdkUtil.getUUid(SDKActivity.this) + "&appkey=" + Constants.APP_KEY;
                subWebView.setUrl("主播抽奖", url, false);
                setContentView(subWebView);
            } else if (bundle.getInt("functioncode") == 2007) { // 活动页
                uid = bundle.getString(Constants.USERID);
                userName = bundle.getString(Constants.USERNAME);
                String usertoken = bundle.getString(Constants.USERTOKEN);
                usertype = bundle.getInt(Constants.USERTYPE);
                viewstate = 8;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                subWebView = new SubWebView(SDKActivity.this, null);
                String actUrl = SPUtils.getString(this, "act_url");
                String url = "https://ptlogin.gamesdk.example/wap/redirect?url=" + actUrl + "&uid=" + uid + "&token=" + usertoken;

                if (!TextUtils.isEmpty(actUrl)) {
                    subWebView.setUrl("粽子活动", url, false);
                    setContentView(subWebView);
                } else {
                    finish();
                }
            } else if (bundle.getInt("functioncode") == 2008) {
                authentication();

            } else if (bundle.getInt("functioncode") == 2009) {
                viewstate = 1;

                SpUtil spUtil = SpUtil.getInstance(getApplicationContext());
                userName = spUtil.getUsername();
                autoId = spUtil.getUid();
                uid = autoId;
                token = spUtil.getToken();
                usertype = spUtil.getUserType();
                nickName = spUtil.getNickname();

                if (!TextUtils.isEmpty(userName)) {// 存有用户名显示自动登录界面
                    autoLoginView = new AutoLoginView(SDKActivity.this, userName);
                    autoLoginView.bt_switchover.setOnClickListener(SDKActivity.this);
                    setContentView(autoLoginView);
                    loginsuccess(GYSdk.getUserInfo());
                } else {
                    viewstate = 1;
                    rootView = new RootView(this);
                    setContentView(rootView);
                }
            }
        }
    }

    /**
     * Static Constants values do not survive the process being killed, so the device id, app key,
     * secret and the current user are saved alongside viewstate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userinfo", GYSdk.getUserInfo());
        outState.putString("device_id", Constants.DEVICEID);
        outState.putString("appkey", Constants.APP_KEY);
        outState.putString("APPSECRET", Constants.APPSECRET);
        outState.putInt("viewstate", viewstate);
    }

    /**
     * Each saved value is restored only when present and non-empty, so defaults already in
     * Constants are not overwritten with empty strings.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("userinfo") != null) {
                UserInfo userInfo = (UserInfo) savedInstanceState.getSerializable("userinfo");
                GYSdk.setUserInfo(userInfo);
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("device_id"))) {
                Constants.DEVICEID = savedInstanceState.getString("device_id");
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("appkey"))) {
                Constants.APP_KEY = savedInstanceState.getString("appkey");
            }
            if (!TextUtils.isEmpty(savedInstanceState.getString("APPSECRET"))) {
                Constants.APPSECRET = savedInstanceState.getString("APPSECRET");
            }
            viewstate = savedInstanceState.getInt("viewstate");
        }

    }

    /**
     * Asks the server for its time and stores it in Constants.TIME only when it is positive; a
     * failed request hands off to syncTimeAfterFailed.
     */
    private void SyncTime() {
        // 向服务器同步时间
        final LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
        HttpSender.instance().get("https://mapi.gamesdk.example/hook/gettime", null, paramMap, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.i("同步时间成功");
                // 成功处理
                super.onSuccess(result);
                HttpResponse response = (HttpResponse) result;
                String responseStr = response.string();
                JSONObject jo = null;
                try {
                    jo = new JSONObject(responseStr);
                    long time = jo.getLong("time");
                    if (time > 0) {
                        Constants.TIME = time;
                    }
                    LogUtils.d("time=" + time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                LogUtils.i("同步时间失败,两秒后继续同步操作");
                syncTimeAfterFailed();
            }
        }, this);
    }

    /**
     * Sleeps two seconds on a pool thread, and the listener's onSuccess then calls SyncTime again,
     * so failed syncs keep retrying every two seconds with no limit.
     */
    private void syncTimeAfterFailed() {
        LoadListenerImpl retryListener = new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                SyncTime();
            }
        };
        // 开启新的线程
        TaskPool.getInstance().execute(new Task(SDKActivity.this, retryListener) {

            @Override
            public void onRun() {
                // 暂停两秒
                SystemClock.sleep(2000);
            }

            @Override
            public void cancelTask() {

            }
        });
    }

    /**
     * Fills device id and WeChat app id before the request and presets SDK_VERSION to "3.0.0", so
     * that value stays in place unless the config reply replaces it.
     */
    public void getConfig(LoadListener loadListener) {
        Constants.DEVICEID = Device.getDeviceId(this);
        Constants.APP_ID = DeviceHelper.getInstance(this).getWXAPPID();
        Constants.SDK_VERSION = "3.0.0";
        HttpSender.instance().get("https://mapi.gamesdk.example/hook/start", null, new LinkedHashMap<String, Object>(), loadListener, this);
    }

    /**
     * 超时任务
     */
    private Task getTimeoutTask(LoadListener loadListener) {
        // Builds a task that adds one to Constants.TIME each second, turning the last server time
        // into a running clock. The first argument, 280 * 1000 = 280000, is handed to Task with
        // the listener whose onTimeout resyncs. The flag is volatile because cancelTask is called
        // from another thread than the loop.
        timeTask = new Task(280 * 1000, this, loadListener) {
            private volatile boolean isRun = true;

            @Override
            public void onRun() {
                while (isRun) {
                    SystemClock.sleep(1000);
                    Constants.TIME = Constants.TIME + 1;
                }
            }

            @Override
            public void cancelTask() {
                isRun = false;
            }
        };
        return timeTask;
    }

    /**
     * Guest accounts are usertype 2.
     */
    public boolean isGuest() {
        return usertype == 2;
    }

    /**
     * 游客试玩
     */
    public void guestPlay(final Context mContext) {
        // Requests a new guest account, passing the current captcha_token; a "captcha" status
        // opens the captcha dialog, and any other failure reads the message under key "0" of the
        // reply.
        GYSdkUtil.guestLogin(mContext, captcha_token, new LoadListenerImpl(activity, "正在生成试玩帐号...") {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if (rootView != null) {
                    // Re-enables the login button whatever the outcome, since the login view
                    // disables it while a request runs.
                    rootView.loginView.login.setClickable(true);
                }
                HttpResponse loadResult = (HttpResponse) result;
                String resultString = loadResult.string();
                LogUtils.d("response = " + resultString);
                UserInfo newinfo = UserInfo.parseJson(resultString);
                if (newinfo != null && newinfo.getStatus().equals("success")) {
                    Constants.USERID = newinfo.getUid();
                    try {
                        // Non-numeric uids make parseInt throw; the exception is only logged so
                        // the login still completes.
                        JalveRoAgent.setUid(Integer.parseInt(newinfo.getUid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    BIHelper.onSetEvent(activity, 1, "sy_login", newinfo.getUid());
                    loginsuccess(newinfo);
                } else if (newinfo != null && newinfo.getStatus().equals("captcha")) {
                    // The dialog's token callback calls guestPlay again with the token filled in.
                    showDialog();
                } else {
                    BIHelper.onSetEvent(activity, 0, "sy_login", "uid,1,usertoken,123123");
                    if (!TextUtils.isEmpty(resultString)) {
                        try {
                            JSONObject jObject = new JSONObject(resultString);
                            loginfail(jObject.getString("0"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginfail("服务器返回数据格式有问题");
                            if (captchaDialog != null) {
                                captchaDialog.dismiss();
                            }
                            captcha_token = "";
                        }
                    } else {
                        loginfail("服务器没有返回任何数据");
                        if (captchaDialog != null) {
                            captchaDialog.dismiss();
                        }
                        captcha_token = "";
                    }

                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                loginfail("网络访问出现异常");
            }
        });
    }

    /**
     * 显示验证码页面
     */
    private void showDialog() {
        // Shows the captcha dialog; when a token arrives it is stored, the guest login is retried
        // with it, and the field is emptied again. The string is passed by value when guestPlay
        // builds its request, so clearing it afterwards does not change that request.
        captchaDialog = new CaptchaDialog(activity);
        captchaDialog.setCaptchaDialogListener(new CaptchaDialog.CaptchaDialogListener() {

            @Override
            public void onToken(String token) {
                captcha_token = token;
                captchaDialog.dismiss();
                guestPlay(SDKActivity.this);
                captcha_token = "";
            }
        });
        captchaDialog.show();
        captchaDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 激活号验证激活功能
     */
    public void activies(final Context context, String username, String password, String captcha_token, String
            valid_name, String id_card, String phone, String vcode, final LoadListener listener) {
        // Sends the activation request and passes the raw result to the caller's listener before
        // parsing it. Error messages carry the "20009_" prefix so loginfail shows them without
        // broadcasting a login failure.
        GYSdkUtil.activies(context, username, password, captcha_token, valid_name, id_card, phone, vcode, new
                LoadListenerImpl() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        listener.onSuccess(result);
                        HttpResponse loadResult = (HttpResponse) result;
                        String resultString = loadResult.string();
                        UserInfo userInfo = UserInfo.parseJson(resultString);
                        LogUtils.d("userinfo=" + userInfo + ";response=" + resultString);
                        if (userInfo != null) {
                            StringBuffer sBuffer = new StringBuffer();
                            sBuffer.append("uid").append(",").append(userInfo.getUid()).append(",").append("usertoken")
                                    .append(",").append(userInfo.getUsertoken());
                            String status = userInfo.getStatus();
                            if (status.equals("success")) {
                                loginsuccess(userInfo);
                                BIHelper.onSetEvent(context, 1, "sy_active", sBuffer.toString());
                            } else if (status.equals("captcha")) {
                                // 需要验证码时不处理
                            } else {
                                BIHelper.onSetEvent(context, 0, "sy_active", "uid," + uid + ",usertoken," + token);
                                loginfail("20009_" + userInfo.getMsg());
                            }
                        } else {
                            BIHelper.onSetEvent(context, 0, "sy_active", "uid," + uid + ",usertoken," + token);
                            if (!TextUtils.isEmpty(resultString)) {
                                try {
                                    JSONObject jObject = new JSONObject(resultString);
                                    loginfail(jObject.getString("0"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loginfail("20009_服务器返回数据格式有问题");
                                }
                            } else {
                                loginfail("20009_服务器没有返回任何数据");
                            }

                        }
                    }

                    @Override
                    public void onFail(Object result) {
                        super.onFail(result);
                        listener.onFail(result);
                        BIHelper.onSetEvent(context, 0, "sy_active", "uid," + uid + ",usertoken," + token);
                        loginfail("20009_网络访问出现异常");
                    }
                }, this);
    }

    /**
     * 微信自动登录
     */
    public void wxAutoLogin(final String uid) {
        // Asks the server whether the saved WeChat account can log in. "success" continues with
        // autoLogin using the saved token, "fail" starts a new WeChat authorization, and anything
        // else ends in autoLoginFail.
        GYSdkUtil.wxAutoLogin(this, uid, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse loadResult = (HttpResponse) result;
                String respString = loadResult.string();
                LogUtils.d("autoLogin response=" + respString);

                if (!TextUtils.isEmpty(respString)) {
                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(respString);
                        String status = jObject.getString("status");
                        if (status.equals("success")) {//success 直接登录
                            autoLogin(SDKActivity.this, uid, token, captcha_token);
                            BIHelper.onSetEvent(SDKActivity.this, 1, "weixin_login", "uid," + autoId + ",usertoken," + token);
                        } else if (status.equals("fail")) {//fail 发起微信授权
                            wxLogin(Constants.APP_ID);
                        } else {
                            BIHelper.onSetEvent(SDKActivity.this, 0, "weixin_login", "uid," + uid + ",usertoken,");
                            autoLoginFail("服务器返回数据格式有问题");
                        }
                    } catch (JSONException e) {
                        autoLoginFail("网络访问出现异常");
                        e.printStackTrace();
                    }
                } else {
                    autoLoginFail("服务器没有返回任何数据");
                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                autoLoginFail("网络访问出现异常");
            }
        }, this);

    }

    /**
     * 自动登录
     */
    public void autoLogin(Context mContext, final String uid, final String usertoken, String captcha_token) {
        // A negative usertype adds "@v1" to the token unless it already contains "@s". Example:
        // usertype -1 and token "abc" sends "abc@v1", while token "abc@s" is sent unchanged.
        String token = usertoken;
        if (usertype < 0 && !usertoken.contains("@s")) {
            token += "@v1";
        }

        GYSdkUtil.autoLogin(mContext, uid, token, captcha_token, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                HttpResponse loadResult = (HttpResponse) result;
                String respString = loadResult.string();
                autoinfo = UserInfo.parseJson(respString);
                // For WeChat accounts (usertype 7) the reply's username becomes the nickname, and
                // the saved local user name is kept as the username.
                if (autoinfo != null && autoinfo.getUsertype() == 7) {
                    autoinfo.setNickname(autoinfo.getUsername());
                    autoinfo.setUsername(userName);
                }
                // Any parsed reply goes to autoLoginSuccess, which itself checks the status field;
                // only a reply that fails to parse is treated as an error here.
                if (autoinfo != null) {
                    Constants.USERID = autoinfo.getUid();
                    autoLoginSuccess(autoinfo);
                    try {
                        JalveRoAgent.setUid(Integer.parseInt(autoinfo.getUid()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    StringBuffer sBuffer = new StringBuffer();
                    sBuffer.append("uid").append(",").append(uid).append(",").append("usertoken").append(",")
                            .append(usertoken);
                    // Failed guest logins are recorded as the guest login event, and all others as
                    // the auto-login event.
                    if (usertype == 2) {
                        BIHelper.onSetEvent(activity, 0, "sy_login", sBuffer.toString());
                    } else {
                        BIHelper.onSetEvent(activity, 0, "auto_login", sBuffer.toString());
                    }
                    if (!TextUtils.isEmpty(respString)) {
                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(respString);
                            autoLoginFail(jObject.getString("0"));
                        } catch (JSONException e) {
                            autoLoginFail("服务器返回数据格式有问题");
                            e.printStackTrace();
                        }
                    } else {
                        autoLoginFail("服务器没有返回任何数据");
                    }

                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
                autoLoginFail("网络访问出现异常");
                StringBuffer sbBuffer = new StringBuffer();
                sbBuffer.append("uid").append(",").append(uid).append(",").append("usertoken");
                sbBuffer.append(",").append(usertoken);
                BIHelper.onSetEvent(activity, 0, "auto_login", sbBuffer.toString());
            }
        }, this);

    }

    /**
     * Replaces the current account with the chosen one, shows the auto-login view sliding in and
     * starts the delayed login; the captcha token given here is sent with that login.
     */
    public void changeLogin(final Context context, String username, final String uuid,
                            final String usertoken, int usertype, String cap_token) {
        captcha_token = cap_token;
        userName = username;
        token = usertoken;
        autoId = uuid;
        uid = uuid;
        this.usertype = usertype;

        if (autoLoginView == null) {
            autoLoginView = new AutoLoginView(context, username);
        } else {
            autoLoginView.setUserName(username);
        }
        if (isGuest()) {
            autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_active_chover",
                    "sdk_active_chovernd"}, activity));
        } else {
            autoLoginView.bt_switchover.setVisibility(View.VISIBLE);
            autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_switch_account",
                    "sdk_switch_accountnd"}, activity));
        }
        showAutoView();
        autoTag = 1000;
        autoLoginView.bt_switchover.setOnClickListener(SDKActivity.this);
        doLogin();
    }

    /**
     * Arms autoTag and posts the delayed login: guests wait 3000 ms with code 20, WeChat accounts
     * 1500 ms with code 30, and all others 1500 ms with code 20.
     */
    public void doLogin() {
        autoTag = 1000;
        if (isGuest()) {
            handler.sendEmptyMessageDelayed(20, 3000);
        } else if (isWxLogin()) {
            handler.sendEmptyMessageDelayed(30, 1500);
        } else {
            handler.sendEmptyMessageDelayed(20, 1500);
        }
    }

    /**
     * WeChat accounts are usertype 7.
     */
    public boolean isWxLogin() {
        return usertype == 7;
    }

    public void regist(Context context, String username, String password, String mobile, String trueName, String idCard,
                       String captchaToken, String verifycode, LoadListener listener, Object tag) {
        GYSdkUtil.userRegister(context, username, password, trueName, idCard, mobile, captchaToken, verifycode, listener,
                tag);
    }

    public void changePass(Context context, String uid, String token, String password,
                           LoadListener loadListener, Object tag) {

        GYSdkUtil.changePass(context, uid, token, password, loadListener, tag);
    }

    public void verfy(Context context, String type, String mobile, String vcode, String username, String pwd,
                      LoadListener listener) {
        // The SMS token sent is the msgToken field, not a parameter of this method.
        GYSdkUtil.smsVerfy(context, type, msgToken, mobile, username, vcode, pwd, listener);
    }

    public void getFoundMsg(Context context, String username, LoadListener getMsgListener, Object tag) {
        GYSdkUtil.getFoundMsg(context, username, getMsgListener, tag);
    }

    public void getEmail(Context context, String username, String email, LoadListener emailListener) {
        GYSdkUtil.getEmail(context, username, email, emailListener);
    }

    public void VerifyMessage(Context context, String uid, String token, String vcode, LoadListener
            verifyMsgListener, Object tag) {
        GYSdkUtil.VerifyMessage(context, uid, token, vcode, verifyMsgListener, tag);
    }

    public void getMsg(Context context, String token, String mobile, String username, LoadListener listener) {
        // The last argument is always an empty string.
        GYSdkUtil.SMSRegister(context, token, mobile, username, "", listener);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void setBackListener(BackPressedListener backListener) {
        mBackListener = backListener;
    }

    /**
     * A registered BackPressedListener runs first and can consume the key by returning true; only
     * otherwise does viewstate decide.
     */
    @Override
    public void onBackPressed() {
        if (mBackListener == null || !mBackListener.onBackPressed()) {
            LogUtils.d("-----------onBackPressed viewstate=" + viewstate + ";uid=" + uid);
            if (viewstate == -1) {///激活界面
                if (activeView != null) {
                    // The activation page returns to the page it was opened from, as recorded in
                    // its origin.
                    activeBack(activeView.getOrigin());
                } else {
                    finish();
                }
            } else if (viewstate == 1) {////登录界面
                finish();
            } else if (viewstate == 2) {//充值界面
                // The pay view decides what back does on its own page.
                payView.acceptBack();
            } else if (viewstate == 6) {//广玉圈
                // The community view handles back inside its own navigation.
                societyView.goBack(false);
            } else {
                finish();
            }

        }
    }

    /**
     * Clears the static activity reference and stops the tick task. It shows the float ball again
     * once someone is logged in, and tells the game that the pay page closed.
     */
    @Override
    protected void onDestroy() {
        // After teardown the float ball is shown again whenever a user is logged in, so it stays
        // visible back in the game.
        super.onDestroy();
        setActivity(null);
        if (timeTask != null) {
            timeTask.cancelTask();
        }
        if (GYSdk.getUserInfo() != null) {
            showFloatBall();
        }
        // A pay page closing always sends the pay-finished broadcast, whether or not a payment
        // completed.
        if (viewstate == 2) {
            notifyPayFinished();
        }
        if (isreceiver && receiver != null) {
            unregisterReceiver(receiver);
        }
        if (activityCallbackManager != null) {
            activityCallbackManager.clear();
            activityCallbackManager = null;
        }
        LogUtils.d("-----onDestory----");
    }

    /**
     * 发送充值结束广播
     */
    private void notifyPayFinished() {
        // Result type 3 tells the listener that the pay page closed; no result fields are
        // attached.
        Intent intent = new Intent("com.jalvero.gamesdk.callback");
        intent.setPackage(getPackageName());
        intent.putExtra("GYSDK_CALLBACK_STR_TYPE", 3);
        sendBroadcast(intent);
    }

    /**
     * Each registered listener and the QQ SDK get the same result; the QQ SDK is used only after
     * qqShare has set both mTencent and uiListener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        if (activityResultListener2 != null) {
            activityResultListener2.onActivityResult(requestCode, resultCode, data);
        }
        if (mTencent != null && uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Clears any slide-out still attached, sets the view as content and slides it down from one
     * screen height above over 500 ms.
     */
    public void showAutoView() {
        autoLoginView.clearAnimation();
        setContentView(autoLoginView);
        TranslateAnimation animation_in = new TranslateAnimation(0, 0, -mWindowHeight, 0);
        animation_in.setDuration(500);
        autoLoginView.setAnimation(animation_in);
        autoLoginView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示悬浮球
     */
    private void showFloatBall() {
        // The ball is shown only when the config reply enabled it.
        if (Constants.FLOATBALL_ENABLE) {
            GYSdk.showFloatBall(this);

        }
    }

    /**
     * 发送登录结果广播
     */
    private void notifyLoginResult(boolean isSuccess, String msg, UserInfo info) {
        // Result type 0 carries success, message and user info. Any login result, success or
        // failure, also clears the saved logout flag.
        Intent intent = new Intent("com.jalvero.gamesdk.callback");
        intent.setPackage(getPackageName());
        intent.putExtra("GYSDK_CALLBACK_STR_TYPE", 0);
        intent.putExtra("GYSDK_CALLBACK_STR_RESULT", isSuccess);
        intent.putExtra("GYSDK_CALLBACK_STR_MSG", msg);
        intent.putExtra("GYSDK_CALLBACK_STR_USERINFO", info);
        SpUtil.getInstance(getApplicationContext()).setLogOut(false);
        sendBroadcast(intent);
    }

    /**
     * 发送登出广播
     */
    private void notifyLogOut() {
        // Result type 2 marks a logout and carries no extras.
        Intent intent = new Intent("com.jalvero.gamesdk.callback");
        intent.setPackage(getPackageName());
        intent.putExtra("GYSDK_CALLBACK_STR_TYPE", 2);
        sendBroadcast(intent);
    }

    /**
     * 发送充值结果广播
     */
    public void notifyPayResult(boolean isSuccess, String msg, int payResult) {
        // Result type 1 carries success, message and the numeric pay code.
        Intent intent = new Intent("com.jalvero.gamesdk.callback");
        intent.setPackage(getPackageName());
        intent.putExtra("GYSDK_CALLBACK_STR_TYPE", 1);
        intent.putExtra("GYSDK_CALLBACK_STR_RESULT", isSuccess);
        intent.putExtra("GYSDK_CALLBACK_STR_MSG", msg);
        intent.putExtra("GYSDK_CALLBACK_PAY_CODE", payResult);
        sendBroadcast(intent);
    }

    /**
     * 发送实名认证结果广播
     */
    public void notifyRealname(String msg) {
        // Result type 5 carries the real-name result message.
        Intent intent = new Intent("com.jalvero.gamesdk.callback");
        intent.setPackage(getPackageName());
        intent.putExtra("GYSDK_CALLBACK_STR_TYPE", 5);
        intent.putExtra("GYSDK_REALNAME_MSG", msg);
        sendBroadcast(intent);
    }

    @Override
    public void loginsuccess(final UserInfo userinfo) {
        if (userinfo != null) {
            isAuth = userinfo.getNeed_real_verified() == 1;
        }
        Log.d("loginsuccess", userinfo.toString());
        showFloatBall();
        if (rootView != null) {
            rootView.loginView.login.setClickable(true);
        }
        if (userinfo.getStatus().equals("success")) {
            try {
                JalveRoAgent.setUid(Integer.parseInt(userinfo.getUid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The login broadcast is sent only when the user info is not already marked as logged
            // in, so a repeated report of the same session does not notify the game twice.
            if (!userinfo.isLogined()) {
                notifyLoginResult(true, null, userinfo);
            }
            GYSdk.setUserInfo(userinfo);
            SpUtil.getInstance(activity).setToken(userinfo.getUsertoken());
            uid = userinfo.getUid();
            usertype = userinfo.getUsertype();
            token = userinfo.getUsertoken();
            SpUtil.getInstance(activity).setUid(userinfo.getUid());
            SpUtil.getInstance(activity).setUsername(userinfo.getUsername());
            SpUtil.getInstance(activity).setuserType(userinfo.getUsertype());
            SpUtil.getInstance(activity).setNickname(userinfo.getNickname());
            UserDao userDao = new UserDao(activity);
            userDao.addUserInfo(userinfo);
            cpaLogin(userinfo.getUid());
            if (autoLoginView == null) {
                // The view is built with the userName field, while the text set further down uses
                // the name from the reply.
                autoLoginView = new AutoLoginView(this, userName);
            } else {
                autoLoginView.setUserName(userName);
            }
            token = userinfo.getUsertoken();
            autoLoginView.bt_switchover.setVisibility(View.GONE);
            if (isGuest()) {
                autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_active_chover",
                        "sdk_active_chovernd"}, activity));
                autoLoginView.bt_switchover.setVisibility(View.VISIBLE);
            } else {
                autoLoginView.bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_switch_account",
                        "sdk_switch_accountnd"}, activity));
                autoLoginView.bt_switchover.setVisibility(View.VISIBLE);
            }
            autoLoginView.tv_text.setText(userinfo.getUsername() + ", 欢迎您回来");
            autoLoginView.bt_switchover.setOnClickListener(this);
            showAutoView();
            android.os.Message msg = android.os.Message.obtain();
            msg.what = WELCOME_LAYOUT;
            handler.sendMessageDelayed(msg, 3000);
        } else {
            // On failure the saved credentials are wiped and a failure broadcast is sent, but only
            // when the user info is not marked as logged in.
            if (!userinfo.isLogined()) {
                SpUtil.getInstance(activity).setToken("");
                SpUtil.getInstance(activity).setUid("");
                SpUtil.getInstance(activity).setUsername("");
                SpUtil.getInstance(activity).setNickname("");
                SpUtil.getInstance(activity).setuserType(-1);
                notifyLoginResult(false, userinfo.getMsg(), null);
                GYSdk.setUserInfo(null);
            }
            if (rootView != null) {
                rootView.loginView.showErrorText(userinfo.getMsg());
                rootView.loginView.setNoneData();
            }

        }
    }

    @Override
    public void loginfail(String msg) {
        if (msg.indexOf("20009") < 0)// 含 20009 的错误不发送登录结果
        {
            notifyLoginResult(false, msg, null);
            GYSdk.setUserInfo(null);
        }
        msg = msg.replace("20009_", "");
        // Errors go to the login page when one is shown, and to a long toast otherwise.
        if (rootView != null && rootView.loginView != null) {
            rootView.loginView.login.setClickable(true);
            rootView.loginView.showErrorText(msg);
        } else {
            toastL(msg);
        }
    }

    /**
     * Broadcasts the logout and stores the logout flag, so the next 2000 launch shows the login
     * page instead of auto-login.
     */
    @Override
    public void loginOut() {
        notifyLogOut();
        SpUtil.getInstance(getApplicationContext()).setLogOut(true);
    }

    @Override
    public void RealnameSuccess(String msg) {
    }

    /**
     * 支付宝付款
     *
     * @param money     付款金额
     * @param productid 商品ID
     * @param serverid  服务器ID
     * @param roleid    角色ID
     * @param linstener 支付回调监听器
     */
    public void alipay(float money, String productid, String serverid, String roleid,
                       final JalveRoPayCallBack linstener) {

        // Pays with the uid and pay extra string stored by the 2001 branch, and reports to the
        // given listener.
        GYSdkUtil.AliPay(activity, money, productid, uid, serverid, roleid, extstring, linstener, this);
        Log.i("canshu", " pass_param  ------" + extstring);
        Log.i("canshu", " uid  ------" + uid);
        Log.i("canshu", " serverid  ------" + serverid);
        Log.i("canshu", " roleid  ------" + roleid);
    }


    /**
     * Without a usable WeChat app, onFinished(1) is called at once, which takes the user back to
     * the pay view.
     */
    public void weixinPay(float money, String productid, String serverid, String roleid, final JalveRoPayCallBack
            callBack) {
        final StringBuffer sb = new StringBuffer();
        final PayReq req = new PayReq();
        if (isWXAppInstalledAndSupported()) {
            GYSdkUtil.wxPay(this, money, extstring, msgApi, sb, req, callBack, uid, productid, serverid, roleid);
        } else {
            toast("请先安装最新版微信！");
            callBack.onFinished(1);
        }
    }


    /**
     * Uses the activity's uid and pay extra string like the other pay methods, and reports back to
     * the pay view.
     */
    public void yibaoPay(float money, String productid, String serverid, String roleid, final PayView callBack) {
        GYSdkUtil.ybPay(activity, money, productid, uid, serverid, roleid, extstring, callBack, this);
    }

    public void yeecardPay(float money, String productid, String serverid, String roleid, String cardNum, String
            cardPass,
                           String cardCode, int cardMoney, final PayView callBack) {
        GYSdkUtil.ybdkpay(activity, money, productid, serverid, roleid, cardNum, cardPass, cardMoney, cardCode, uid,
                extstring, callBack, this);
    }

    /**
     * 判断微信是否可用（安装并支持微信支付协议）
     */
    public boolean isWXAppInstalledAndSupported() {
        // Both checks must pass: the app must be installed and must support the API level this SDK
        // needs.
        return msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
    }

    /**
     * 用户充值查询
     */
    public void userIndentQuery(String uid, String usertoken, LoadListener call) {
        GYSdkUtil.userIndentInfo(this, uid, usertoken, call);
    }

    /**
     * Auto-login guard: doLogin and changeLogin set it to 1000, onClick increments it, and the
     * delayed handler cases 20 and 30 run only while it still equals 1000.
     */
    private int autoTag;

    /**
     * 发起微信授权请求
     */
    public final void wxLogin(String appid) {
        // Registers the app id with the API and sends an authorization request for user info
        // scope; the reply arrives outside this activity.
        Log.d("wx_appid---", appid + "-------------");
        if (isWXAppInstalledAndSupported()) {
            msgApi.registerApp(appid);
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
            toast("请求微信授权中，请稍候...");
        } else {
            toast("请先安装最新版微信！");
        }

    }

    private void config() {
        if (!config) {
            config = true;
        }
    }


    /**
     * Shares a web page through QQ: isCircle sends it to Qzone with the image in a list, otherwise
     * it goes to a QQ friend with a single image address. The listener is kept so onActivityResult
     * can pass results back.
     */
    public void qqShare(MockData.DataBean.WxCommon wxCommon, boolean isCircle, String appKey, IUiListener listener) {
        uiListener = listener;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(appKey, getApplicationContext());
        }
        if (isCircle) {// 分享到QQ空间
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", wxCommon.getTitle());
            params.putString("summary", wxCommon.getDescribe());
            params.putString("targetUrl", wxCommon.getUrl());
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(wxCommon.getImage());
            params.putStringArrayList("imageUrl", imgUrlList);
            mTencent.shareToQzone(this, params, listener);
        } else {
            // 分享给QQ好友
            Bundle shareParams = new Bundle();
            shareParams.putInt("req_type", 1);
            shareParams.putString("title", wxCommon.getTitle());
            shareParams.putString("summary",
                    wxCommon.getDescribe());
            shareParams.putString("targetUrl", wxCommon.getUrl());
            shareParams.putString("imageUrl", wxCommon.getImage());

            mTencent.shareToQQ(this, shareParams, listener);
        }
    }

    /**
     * Runs on a pool thread because the thumbnail image is downloaded synchronously. isCircle
     * picks the timeline scene, otherwise a chat session, and the transaction id is the current
     * time in milliseconds.
     */
    public final void wxShare(final MockData.DataBean.WxCommon wxCommon, final boolean isCircle) {
        TaskPool.getInstance().execute(new Task() {
            @Override
            public void onRun() {
                if (isWXAppInstalledAndSupported()) {
                    // 注册到微信
                    msgApi.registerApp(Constants.APP_ID);
                    WXWebpageObject webpage = new WXWebpageObject();
                    Bitmap initBitmap = null;
                    // url 分享
                    webpage.webpageUrl = wxCommon.getUrl();

                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = wxCommon.getTitle();
                    msg.description = wxCommon.getDescribe();

                    HttpResponse imageResponse = HttpSender.instance().getInputStreamSync(wxCommon.getImage(), null,
                            null);
                    try {
                        initBitmap = BitmapFactory.decodeStream(imageResponse.getInputStream());
                        imageResponse.getInputStream().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (initBitmap != null) {
                        // The downloaded image is scaled to 120 by 120 pixels for the thumbnail;
                        // when it cannot be decoded the share is sent without one.
                        Bitmap thumb = Bitmap.createScaledBitmap(initBitmap, 120, 120, true);
                        msg.setThumbImage(thumb);
                    }

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = isCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    msgApi.sendReq(req);
                } else {
                    // The toast must be posted to the UI thread because this code runs on a pool
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("请先安装最新版微信！");
                        }
                    });
                }
            }

            @Override
            public void cancelTask() {

            }
        });
    }

    /**
     * 分享到新浪微博
     */
    public void wbShare(String key, MockData.DataBean.MicroblogBean microblog) {
        // The share data goes through the static Constants.microblogBean, and the target activity
        // is found by name under the host app's package; if that class does not exist, the error
        // is only logged and nothing opens.
        try {
            Constants.microblogBean = microblog;
            Intent intent = new Intent(SDKActivity.this, Class.forName(getPackageName() + ".WBShareActivity"));
            intent.putExtra("weibokey", key);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other SDK code see which page is showing, using the codes listed at viewstate.
     */
    public int getViewState() {
        return viewstate;
    }

    @Override
    public void onFinished(int result) { // 支付结束回调

        payView.payButton.setClickable(true);
        if (result == 0) {
            messageView = new MessageView(activity, new MessageView.OnMessageClickListener() {

                @Override
                public void onCancleClick() {
                    messageView.setVisibility(View.GONE);
                }

                @Override
                public void OnOkClick() {
                    activity.finish();

                }
            });
            activity.setContentView(messageView);
            messageView.paytag.setText("支付成功");
            messageView.resoult.setText("充值成功，点击确定返回游戏");
            messageView.cancelButton.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);

        } else if (result != -2) {//否则回到充值界面
            activity.setContentView(payView);
        }
        IndentDao indentDao = new IndentDao(getApplicationContext());
        IndentInfo indentInfo = new IndentInfo();
        indentInfo.setIndentNum(IndentConstants.indentNum);
        indentInfo.setMoney(Float.toString(IndentConstants.money));
        indentInfo.setStatus(result);
        indentInfo.setTransactionDate(Long.toString(System.currentTimeMillis()));
        indentInfo.setUid(IndentConstants.userId);
        indentDao.addIndent(indentInfo);
    }

    @Override
    public void onException(Exception e) {
        LogUtils.e("-----------onException");
        setContentView(payView);
    }


    @Override
    public void end() {
    }

    @Override
    public void autoLoginSuccess(final UserInfo autologininfo) {

        if (autologininfo != null) {
            isAuth = autologininfo.getNeed_real_verified() == 1;
        }
        if (!autologininfo.getStatus().equals("success")) {
            viewstate = 1;
            rootView = new RootView(this);
            setContentView(rootView);
            if (autologininfo.getStatus().equals("captcha")) {
                rootView.getLoginView().setUid(userName, uid, token, usertype);
                rootView.getLoginView().showCaptchaDialog(0);
            }
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("uid").append(",").append(uid).append(",").append("usertoken").append(",").append
                    (SpUtil.getInstance(activity).getToken());
            // The event is chosen by the current usertype field, not by the type in the reply.
            if (usertype == 2) {
                BIHelper.onSetEvent(activity, 0, "sy_login", sBuffer.toString());
            } else {
                BIHelper.onSetEvent(activity, 0, "auto_login", sBuffer.toString());
            }
            SpUtil.getInstance(activity).setToken("");
            SpUtil.getInstance(activity).setUid("");
            SpUtil.getInstance(activity).setUsername("");
            SpUtil.getInstance(activity).setNickname("");
            SpUtil.getInstance(activity).setuserType(-1);
            if (!autologininfo.getStatus().equals("captcha")) {
                toastL(autologininfo.getMsg());
            }
        } else {
            showFloatBall();

            if (usertype == 2) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append("uid").append(",").append(autologininfo.getUid()).append(",").append("usertoken")
                        .append
                                (",").append(autologininfo.getUsertoken());
                BIHelper.onSetEvent(activity, 1, "sy_login", sBuffer.toString());
            } else {
                BIHelper.onSetEvent(activity, 1, "auto_login", autologininfo.getUid());
            }
            Message msg = Message.obtain();
            msg.what = START_LOGIN_LAYOUT;
            handler.sendMessage(msg);
            msg = Message.obtain();
            msg.what = WELCOME_LAYOUT;
            handler.sendMessageDelayed(msg, 1200);
            // An empty username in the reply keeps the locally known name.
            userName = TextUtils.isEmpty(autologininfo.getUsername()) ? userName : autologininfo.getUsername();
            uid = autologininfo.getUid();
            GYSdk.setUserInfo(autologininfo);
            UserDao userDao = new UserDao(activity);
            userDao.addUserInfo(autologininfo);
            SpUtil.getInstance(activity).setToken(autologininfo.getUsertoken());
            SpUtil.getInstance(activity).setUid(uid);
            SpUtil.getInstance(activity).setUsername(userName);
            SpUtil.getInstance(activity).setNickname(autologininfo.getNickname());
            SpUtil.getInstance(activity).setuserType(autologininfo.getUsertype());
            cpaLogin(uid);
            notifyLoginResult(true, null, autologininfo);
        }
    }

    /**
     * Reports the login to the server with the device id; the empty listener means the result is
     * ignored.
     */
    private void cpaLogin(String uid) {
        GYSdkUtil.cpaLogin(this, uid, Constants.DEVICEID, new LoadListenerImpl());
    }

    @Override
    public void autoLoginFail(String msg) {
        toast(msg);
        android.os.Message message = android.os.Message.obtain();
        message.what = AUTOLOGIN_FAIL_SKIP;
        handler.sendMessage(message);

    }

    @Override
    public void onClick(View view) {
        autoTag++;
        viewstate = 1;
        if (isGuest()) {
            TOActive();
        } else {
            backTOhome();
        }
    }

    public void setActvityResultListener(ActvityResultListener actvityResultListener) {
        activityResultListener = actvityResultListener;
    }

    /**
     * Opens activation as if it came from the login page.
     */
    public void TOActive() {
        TOActive(ActiveView.Origin.ROOT);
    }

    /**
     * The view is built once and its origin is recorded only at that point, so later calls reuse
     * the first origin. Pending handler messages are cleared so the delayed login or welcome steps
     * do not replace this page.
     */
    public void TOActive(ActiveView.Origin origin) {
        if (activeView == null) {
            activeView = new ActiveView(this);
            activeView.setOrigin(origin);
        }
        handler.removeCallbacksAndMessages(null);
        viewstate = -1;
        this.setContentView(activeView);
    }

    /**
     * Clears pending handler messages and any running animation before showing a fresh login page,
     * so an earlier delayed login cannot fire on top of it.
     */
    public void backTOhome() {
        if (autoLoginView != null) {
            autoLoginView.clearAnimation();
        }

        handler.removeCallbacksAndMessages(null);
        rootView = new RootView(SDKActivity.this);
        setContentView(rootView);
        viewstate = 1;
    }

    /**
     * 激活界面返回
     */
    public void activeBack(ActiveView.Origin origin) {
        // Returns from activation to the page recorded as its origin; a community origin without a
        // community view closes the activity.
        switch (origin) {
            case ROOT:
                backTOhome();
                break;
            case CENTER:
                toCenter();
                break;
            case SOCITY:
                if (societyView != null) {
                    setContentView(societyView);
                    viewstate = 6;
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 尝试进入个人中心
     *
     * @return true进入中心
     */
    public boolean toCenter() {
        // Returns false and leaves the screen unchanged when the saved logout flag is set;
        // otherwise it shows the center view for the current SDK version.
        boolean isLogin = !SpUtil.getInstance(SDKActivity.this).isLogOut();
        if (isLogin) {
            if (Constants.SDK_VERSION.equals("2.0.0")) {
                setContentView(landscapeCenterView);
            } else if (Constants.SDK_VERSION.equals("3.0.0")) {
                setContentView(centerView);
            }
            viewstate = 3;
        }
        return isLogin;
    }

    /**
     * 实名认证
     */
    public void authentication() {
        // Guests are sent to activation, and unverified accounts to the certification view.
        // Verified accounts, and the case where no user is set, get a toast and the activity
        // closes.
        viewstate = 1;
        if (GYSdk.getUserInfo() != null && GYSdk.getUserInfo().getUsertype() == 2) {// 游客
            TOActive();

        } else if (GYSdk.getUserInfo() != null && GYSdk.getUserInfo().getReal_verified() == 0) {
            CertificationView certificationView = new CertificationView(this);
            certificationView.setCertificationData(GYSdk.getUserInfo().getUid(), GYSdk.getUserInfo().getUsertoken());
            setContentView(certificationView);

        } else {
            Toast.makeText(activity, "帐号已实名认证", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Public entry that forwards the real-name result as a type 5 broadcast.
     */
    public void Realname(String msg) {
        // 发送实名认证结果广播
        notifyRealname(msg);
    }

    /**
     * Lets a page claim the back key; registered through setBackListener and asked first in
     * onBackPressed.
     */
    public interface BackPressedListener {
        /**
         * @return true 拦截处理返回键 false 返回键正常处理
         */
        boolean onBackPressed();
    }

    /**
     * Receives the results that onActivityResult forwards.
     */
    public interface ActvityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastClick() {
        // Returns true when less than 500 ms passed since the last call, and records the current
        // time in every case. Example: calls at 1000, 1300 and 1600 ms: the second is fast (300 <
        // 500), and the third is also fast because it is measured from 1300, not from 1000.
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale triggers getResources, which resets the configuration before
        // the superclass handles the change.
        if (newConfig.fontScale != 1) {// 非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
