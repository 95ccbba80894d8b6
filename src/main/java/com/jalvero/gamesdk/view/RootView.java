/*
 * Builds the SDK's full-screen login overlay: a dimmed root holding a fixed-size card
 * (behindlayout) with a title bar, under which the fast, login, phone, account-register and
 * ID-verify panels are stacked and shown one at a time. Forward moves (login2PhoneView,
 * toFastRegister, changeView) slide the new panel in from the right, push the hidden one onto
 * stack and set currGroup. back() pops that stack and reverses the slide, so a panel comes back
 * only through a matching back press. The rules view, QQ web view, front view and dialog view are
 * siblings of the card in the root and cover it when shown.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyrobex.tractor.utils.LogUtils;
import com.jalvero.gamesdk.MmsReceiver;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.callback.OnBackListener;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.NetworkTypeUtil;
import com.jalvero.gamesdk.view.register.AccountRegisterView;
import com.jalvero.gamesdk.view.register.IDVerifyView;

import java.util.List;
import java.util.Stack;

public class RootView extends BaseRelativeLayout implements OnBackClick {
    /**
     * Message codes that the fast-login thread posts to myMessageHandler after about 4, 7 and 10
     * seconds.
     */
    protected static final int VERIFY_PHONE_NUM = 264;
    protected static final int USER_LOGINING = 265;
    protected static final int USER_LOGIN_SUCCESS = 272;
    /**
     * Saved accounts read from UserDao in init(); it is static, so every RootView shares it and
     * each new one replaces it.
     */
    public static List<UserInfo> names = null;
    private ImageView backImage;
    public LinearLayout behindlayout;
    public PhoneRegisterView phoneLoginView;
    public AccountRegisterView arView;
    private IDVerifyView mIDVerifyView;
    public FastView fastView;
    public FrontView frontView;
    DialogView dialogView;
    public RelativeLayout titleLayout;
    LayoutParams param;
    private SDKActivity activity;
    public LoginView loginView;
    private RulesView rulesView;
    private MmsReceiver receiver;
    /**
     * Counts forward moves and account-name clicks; back() does not decrement it.
     */
    public int index = 0;
    /**
     * Screen size in pixels, read once in init(); the forward slides use widht as their travel
     * distance.
     */
    private int widht, mHeight;
    ImageView titleImage;
    public String tag;
    String usn = "", pwd = "";
    /**
     * Panels hidden by forward moves, the most recent on top; back() pops from here and hides the
     * back arrow once it is empty.
     */
    Stack<ViewGroup> stack = new Stack<ViewGroup>();

    public RootView(Context context)
    {
        super(context);
        // The cast requires the context to be an SDKActivity; any other context throws
        // ClassCastException.
        activity = (SDKActivity) context;
        LayoutParams rootparams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(rootparams);
        titleImage = new ImageView(activity);
        titleImage.setId(getId());
        // Every panel is created before init(), because init() and the methods it calls add these
        // fields to the card and attach listeners to them.
        loginView = new LoginView(activity, this);
        phoneLoginView = new PhoneRegisterView(activity);
        arView = new AccountRegisterView(activity, this);
        mIDVerifyView = new IDVerifyView(activity);
        fastView = new FastView(activity);
        frontView = new FrontView(activity);
        frontView.setBackgroundDrawable(BackGroudSeletor.get9png(
                "gy_bag",
                activity));
        dialogView = new DialogView(activity);
        init();
        // The front and dialog views are added after init(), so they draw above the card, the
        // rules view and the QQ web view, and they start hidden.
        LayoutParams param = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        frontView.setVisibility(View.GONE);
        frontView.setBackClick(this);
        dialogView.setVisibility(View.GONE);
        this.addView(frontView, param);
        this.addView(dialogView, param);
        // Half-transparent black, so the screen behind the overlay shows through dimmed.
        this.setBackgroundColor(Color.parseColor("#80000000"));
    }

    /**
     * Children go into the card's vertical list, after the title bar and every panel already
     * added.
     */
    public void addChild(View v) {
        behindlayout.addView(v);
    }

    public void addChild(View v, LayoutParams lp) {
        behindlayout.addView(v, lp);
    }

    /**
     * Gives the login view the front view and the screen width, then puts it in the card visible;
     * init() calls this after the fast view is added.
     */
    public void initLogin() {
        param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        loginView.init(frontView, widht);
        behindlayout.addView(loginView);
        loginView.setVisibility(View.VISIBLE);

    }

    /**
     * Builds the card and title bar, then adds the panels in a fixed order (fast view, login,
     * register views) before wiring listeners, since the listeners use those fields.
     */
    private void init() {
        // A network type of "none" only shows a long toast; construction continues either way.
        if (NetworkTypeUtil
                .getInstance(activity).getNetworkType().equals("none")) {
            Toast.makeText(activity, "没有网络", Toast.LENGTH_LONG).show();
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        widht = dm.widthPixels;
        mHeight = dm.heightPixels;
        behindlayout = new LinearLayout(activity);
        behindlayout.setBackground(BackGroudSeletor.getdrawble("sdk_login_bg", activity));
        behindlayout.setOrientation(LinearLayout.VERTICAL);
        // The card is a fixed 360 by 336 dp, converted with DensityUtil and centred in the root.
        LayoutParams param = new LayoutParams(
                DensityUtil.dip2px(
                        activity, 360),
                DensityUtil.dip2px(activity, 336));
        param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.addView(behindlayout, param);
        titleImage.setImageDrawable(BackGroudSeletor.getdrawble("sdk_logo",
                activity));

        titleImage.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(
                activity, 188),
                DensityUtil.dip2px(activity, 60)));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleLayout = new RelativeLayout(activity);
        LinearLayout midlay = new LinearLayout(activity);
        LayoutParams prams = new LayoutParams(DensityUtil.dip2px(
                activity, 188),
                DensityUtil.dip2px(activity, 60));
        prams.addRule(RelativeLayout.CENTER_IN_PARENT);
        midlay.setLayoutParams(prams);
        // The margin is set on the same params object after setLayoutParams, so it still applies
        // at the next layout pass.
        prams.topMargin = DensityUtil.dip2px(activity, 20);
        midlay.addView(titleImage);
        titleLayout.addView(midlay);
        int iconSize = DensityUtil.dip2px(activity, 27);
        int width = DensityUtil.dip2px(activity, 45);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(activity, 10);
        params.leftMargin = DensityUtil.dip2px(activity, 10);
        params.rightMargin = DensityUtil.dip2px(activity, 10);
        titleLayout.setLayoutParams(params);
        //右上角关闭按钮
        ImageView ivClose = new ImageView(getContext());
        ivClose.setImageDrawable(BackGroudSeletor.getdrawble("sdk_image_close", getContext()));
        // With a 45 dp box and a 27 dp icon, 18 dp of padding goes on the left and bottom, which
        // pushes the icon into the box's top-right corner.
        int padding = width - iconSize;
        ivClose.setPadding(padding, 0, 0, padding);
        LayoutParams closeParams = new LayoutParams(width,
                width);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addView(ivClose, closeParams);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not just this overlay.
                activity.finish();
            }
        });
        //返回按钮
        backImage = new ImageView(activity);
        backImage.setImageDrawable(BackGroudSeletor.getdrawble("sdk_back",
                activity));
        param = new LayoutParams(
                DensityUtil.dip2px(activity, 22),
                DensityUtil.dip2px(activity, 28));
        param.setMargins(0, DensityUtil.dip2px(activity, 5), 0, 0);
        // The arrow starts hidden; forward moves show it, and back() hides it again when the stack
        // empties.
        backImage.setVisibility(View.GONE);
        titleLayout.addView(backImage, param);

        backImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });

        int pad = DensityUtil.dip2px(activity, 20);
        behindlayout.addView(titleLayout);
        behindlayout.setPadding(pad, DensityUtil.dip2px(activity, 10), pad, 0);

        fastView.init();
        LayoutParams fastViewParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        fastViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        behindlayout.addView(fastView, fastViewParams);
        initLogin();
        initRegister();
        initListener();
        UserDao userDao = new UserDao(activity);
        names = userDao.queryAll();
        // With any saved account, the login view becomes currGroup so back() can hide it; setData
        // runs after the visibility branch as well, so the list is set in both cases.
        if (names.size() > 0) {
            currGroup = loginView;
            if (loginView.getVisibility() == View.GONE) {
                loginView.setVisibility(View.VISIBLE);
                loginView.setData(names);
                setLoginTitle();
            }
            loginView.setData(names);
        }
        // Hiding the fast view here leaves the login view, made visible in initLogin(), as the
        // panel on show.
        fastView.setVisibility(View.GONE);
        // The QQ web view is added to the root, not the card, and is given the card through
        // setLinout; qqLoginAnimation slides it in while the card slides out.
        mQqLoginWebview = new qqLoginWebview(activity);
        mQqLoginWebview.setLinout(behindlayout);
        mQqLoginWebview.setVisibility(View.GONE);
        this.addView(mQqLoginWebview);
    }

    public void showBackImage() {
        UserDao userDao = new UserDao(activity);
        // The back arrow shows only when UserDao reports no trial account.
        backImage.setVisibility(userDao.hasShiWan() ? GONE : VISIBLE);
    }

    public void setLoginTitle() {
    }

    /**
     * Creates one rules view shared by the phone, account and ID-verify panels and adds it to the
     * root hidden, so it can cover the card; the three panels then go into the card hidden.
     */
    public void initRegister() {
        rulesView = new RulesView(getContext());
        param = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(rulesView, param);
        rulesView.setVisibility(View.GONE);
        phoneLoginView.init(rulesView, widht, mHeight);
        phoneLoginView.setParent(this);
        behindlayout.addView(phoneLoginView);
        phoneLoginView.setVisibility(View.GONE);

        arView.init(rulesView, widht);
        mIDVerifyView.init(rulesView, widht);
        behindlayout.addView(arView);
        arView.setVisibility(View.GONE);
        mIDVerifyView.setVisibility(GONE);
        behindlayout.addView(mIDVerifyView);
    }

    /**
     * 跳转手机登录界面
     */
    public void login2PhoneView(ViewGroup viewGroup) {
        // Forward move to the phone panel: the given panel slides left off screen while the phone
        // panel slides in from the right over 500 ms, and the given panel is pushed for back().
        tag = "registerView";
        this.setLoginTitle();
        // Offsets are in pixels: on a 1080-pixel-wide screen the new panel starts at x=1080 and
        // the old one ends at x=-1080.
        TranslateAnimation traIn = new TranslateAnimation(widht, 0, 0, 0);
        traIn.setDuration(500);
        TranslateAnimation traOut = new TranslateAnimation(0, -widht, 0, 0);
        traOut.setDuration(500);
        phoneLoginView.setAnimation(traIn);
        viewGroup.setAnimation(traOut);
        viewGroup.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        viewGroup.setVisibility(GONE);
        phoneLoginView.setVisibility(View.VISIBLE);
        stack.push(viewGroup);
        currGroup = phoneLoginView;

        // Unlike toFastRegister and changeView, this move makes the phone panel hear the next
        // back() press.
        setBackListener(phoneLoginView);
        index++;

    }

    /**
     * One-shot listener: back() calls it and then clears it, so it fires for a single press.
     */
    private OnBackListener mBackListener;

    public void setBackListener(OnBackListener l) {
        mBackListener = l;
    }

    /**
     * 返回按钮事件
     */
    public void back() {
        // The listener runs before any panel changes and is dropped afterwards.
        if (mBackListener != null) {
            mBackListener.onBack();
            mBackListener = null;
        }
        // Width is read again here, giving the reverse slides: the current panel leaves to the
        // right and the popped one enters from the left.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float widht = dm.widthPixels;
        TranslateAnimation tIn = new TranslateAnimation(-widht, 0, 0, 0);
        tIn.setDuration(500);
        TranslateAnimation tOut = new TranslateAnimation(0, widht, 0, 0);
        tOut.setDuration(500);

        // With an empty stack currGroup is still hidden and stays set, and no panel takes its
        // place.
        if (currGroup != null) {
            currGroup.setAnimation(tOut);
            currGroup.setVisibility(GONE);
        }
        if (stack != null && !stack.isEmpty()) {
            ViewGroup temp = stack.pop();
            temp.setAnimation(tIn);
            temp.setVisibility(VISIBLE);
            currGroup = temp;

        }
        // The arrow becomes INVISIBLE, keeping its space in the title bar, once nothing is left to
        // return to.
        if (stack.size() <= 0) {
            backImage.setVisibility(View.INVISIBLE);
        } else {
            backImage.setVisibility(View.VISIBLE);
        }
        LogUtils.d("back currGroup==loginView" + (currGroup == loginView) + ";currGroup=" + currGroup);
    }

    public void setTitleHeight(int height) {
        // Height is in pixels; init() has already given titleLayout its layout params.
        ViewGroup.LayoutParams layoutParams = titleLayout
                .getLayoutParams();
        layoutParams.height = height;
        titleLayout.setLayoutParams(layoutParams);
    }

    public void phoneRegist2(ViewGroup viewGroup) {
        // Same transition as login2PhoneView; the login view's phone button calls it.
        login2PhoneView(viewGroup);
    }

    /**
     * The panel shown in the card, which back() hides; null until a forward move or a
     * saved-account check sets it.
     */
    ViewGroup currGroup;

    /**
     * Forward move to the account-register panel, with the same slide and stack push as
     * login2PhoneView but no back listener.
     */
    public void toFastRegister(ViewGroup viewGroup) {
        tag = "accountRegisterView";

        TranslateAnimation traIn = new TranslateAnimation(widht, 0, 0, 0);
        traIn.setDuration(500);
        TranslateAnimation traOut = new TranslateAnimation(0, -widht, 0, 0);
        traOut.setDuration(500);
        arView.setAnimation(traIn);
        viewGroup.setAnimation(traOut);
        viewGroup.setVisibility(GONE);
        backImage.setVisibility(View.VISIBLE);
        stack.push(viewGroup);
        arView.setVisibility(View.VISIBLE);
        currGroup = arView;
        index++;
    }


    /**
     * Forward move between any two panels the caller picks, such as getVerifyView() as the target;
     * back() later returns to hide.
     */
    public void changeView(ViewGroup hide, ViewGroup viewGroup) {
        tag = "toIDVerify";
        TranslateAnimation traIn = new TranslateAnimation(widht, 0, 0, 0);
        traIn.setDuration(500);
        TranslateAnimation traOut = new TranslateAnimation(0, -widht, 0, 0);
        traOut.setDuration(500);
        viewGroup.setAnimation(traIn);
        hide.setAnimation(traOut);
        hide.setVisibility(GONE);
        backImage.setVisibility(View.VISIBLE);
        stack.push(hide);
        viewGroup.setVisibility(View.VISIBLE);
        currGroup = viewGroup;
        index++;
    }

    public IDVerifyView getVerifyView() {
        return mIDVerifyView;
    }

    /**
     * Attaches the panel callbacks; it runs after every panel exists, since these callbacks call
     * the forward moves and qqLoginAnimation on them.
     */
    private void initListener() {
        fastView.setOnfastLoginClickback(new FastView.OnFastLoginClickback() {

            @Override
            public void fastloginClick(View v) {
                titleImage.setVisibility(GONE);

                // The thread only sleeps and posts message codes; every view change happens in
                // myMessageHandler, on the thread that created this view.
                new Thread(
                        new Runnable() {
                            // Posts the login progress states at fixed one-second steps
                            public void run() {
                                // Each sleep comes before the checks, so i = 3, 6 and 9 post after
                                // the 4th, 7th and 10th second; each click starts its own thread.
                                for (int i = 0; i < 10; i++) {
                                    try {
                                        Thread.sleep(1000L);
                                        if (i == 9) {
                                            Message m = new Message();
                                            m.what = USER_LOGIN_SUCCESS;
                                            myMessageHandler.sendMessage(m);
                                        } else if (i == 6) {
                                            Message m = new Message();
                                            m.what = USER_LOGINING;
                                            myMessageHandler.sendMessage(m);
                                        } else if (i == 3) {
                                            Message m = new Message();
                                            m.what = VERIFY_PHONE_NUM;
                                            myMessageHandler.sendMessage(m);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                ).start();

            }

            @Override
            public void otherloginClick(View v) {
                // Switching away hides the fast view and makes sure the login view is visible.
                fastView.setVisibility(GONE);
                if (loginView.getVisibility() == View.GONE) {
                    loginView.setVisibility(View.VISIBLE);
                }
            }
        });
        loginView.setOnLoginClickback(new LoginView.OnLoginClickback() {

            @Override
            public void registerClick(View v) {
                toFastRegister(loginView);
            }

            @Override
            public void phoneLogin(View v) {
                phoneRegist2(loginView);
            }

            @Override
            public void wxLogin(String sid) {
                activity.wxLogin(sid);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void qqLogin(String sid) {
                /**
                 * qq登录
                 */
                if (mQqLoginWebview != null) {
                    qqLoginAnimation(mQqLoginWebview);
                }
            }

            @Override
            public void guestLogin() {
                /**
                 * 判断是否有试玩账号,有则提示使用已经存在的，否者直接游客账号登录
                 */
                if (mUserDao == null) {
                    // Created on the first guest click and kept for later clicks.
                    mUserDao = new UserDao(activity);
                }
                // If a trial account is saved, only a toast is shown; guest play starts only when
                // there is none.
                boolean hasShiWan = mUserDao.hasShiWan();
                if (hasShiWan) {
                    toast("已有试玩账号，请选择试玩账号登录...");

                } else {
                    activity.guestPlay(activity);
                }
            }
        });

        arView.setOnAccountRegisterView(new AccountRegisterView.OnAccountRegisterView() {

            @Override
            public void validationClick(String userName) {
            }


            @Override
            public void nameClick(View v) {
                // nameClick only counts; the other register callbacks do nothing.
                index++;
            }

            @Override
            public void promptlyRegisterClick(String password, String email) {
            }

            @Override
            public void loginGameClick(String name, String password, String answer) {
            }
        });

    }


    public void finishRootView() {
        // Hides the overlay but leaves the activity running, unlike the close button and
        // acceptBack().
        setVisibility(View.GONE);
    }

    @SuppressLint("HandlerLeak")
    Handler myMessageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VERIFY_PHONE_NUM:
                    // The first two updates are skipped if the current thread's interrupt flag is
                    // set, and the success case sets that flag.
                    if (!Thread.currentThread().isInterrupted()) {
                        fastView.setState("正在验证手机号");

                    }
                    break;
                case USER_LOGINING:
                    if (!Thread.currentThread().isInterrupted()) {
                        fastView.setState("正在登录");
                        // The login step also shows a fixed name string in the fast view.
                        fastView.setName("2144");
                    }
                    break;
                case USER_LOGIN_SUCCESS:
                    fastView.progressBar.setVisibility(GONE);
                    fastView.setState("登录成功");
                    Thread.currentThread().interrupt();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public LoginView getLoginView() {
        return loginView;
    }

    public void setLoginView(LoginView loginView) {
        // Replaces only the field; the old login view stays in the card with its listeners, and
        // currGroup may still point to it.
        this.loginView = loginView;
    }

    /**
     * 接受返回事件
     */
    public void acceptBack() {
        // Finishes the host activity.
        activity.finish();
    }


    private UserDao mUserDao;
    qqLoginWebview mQqLoginWebview;

    /**
     * Slides currentView in from the right while the whole card slides left and is hidden; only
     * OnBack() makes the card visible again.
     */
    public void qqLoginAnimation(View currentView) {
        //隐藏掉界面
        DisplayMetrics dm = new DisplayMetrics();
        // If activity is null the metrics stay zero, so both slides travel no distance.
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        float widht = dm.widthPixels;
        TranslateAnimation tIn = new TranslateAnimation(widht, 0, 0, 0);
        tIn.setDuration(500);
        currentView.setAnimation(tIn);
        currentView.setVisibility(View.VISIBLE);
        TranslateAnimation tout = new TranslateAnimation(0, -widht, 0, 0);
        tout.setDuration(500);
        behindlayout.setAnimation(tout);
        behindlayout.setVisibility(GONE);
    }

    @Override
    public void OnBack(boolean isAccountMain) {
        behindlayout.setVisibility(View.VISIBLE);
    }
}
