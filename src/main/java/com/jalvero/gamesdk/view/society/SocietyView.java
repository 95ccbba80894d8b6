/*
 * Builds a full-screen community panel on top of an SDK activity and drives navigation between its
 * sub-panels. On attach it measures the visible window and lays out a portrait grid or one of two
 * landscape layouts, chosen by Constants.IS_PORTRAIT and Constants.ISNEWSOCIETY. initData stores
 * the user's credentials and fires three requests whose callbacks fill societyInfo, shareBean and
 * the binding fields, then restyle whatever is already on screen. Taps flow through onClick into
 * click2Wv, which picks a title, URL and login flag and shows the page in subWebView. Every
 * sub-panel is added once as a hidden sibling; changeView and backView slide between them, while
 * stack and currGroup record the way back.
 */
package com.jalvero.gamesdk.view.society;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.cyrobex.tractor.task.TaskPool;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.WBShareActivity;
import com.jalvero.gamesdk.bean.ShareBean;
import com.jalvero.gamesdk.bean.SocietyInfo;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.jalvero.gamesdk.util.BIHelper;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.IDFactory;
import com.jalvero.gamesdk.util.ImageLoadUtil;
import com.jalvero.gamesdk.util.ImageUtil;
import com.jalvero.gamesdk.util.JsonUtil;
import com.jalvero.gamesdk.util.SpUtil;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.BaseFrameLayoutLayout;
import com.jalvero.gamesdk.view.active.ActiveView;
import com.jalvero.gamesdk.view.society.personcenter.BindNewPhoneView;
import com.jalvero.gamesdk.view.society.personcenter.BindPhoneView;
import com.jalvero.gamesdk.view.society.personcenter.CenterView;
import com.jalvero.gamesdk.view.society.personcenter.ChangePhoneView;
import com.jalvero.gamesdk.view.society.personcenter.DialogView;
import com.jalvero.gamesdk.view.society.personcenter.IDVerifyResultView;
import com.jalvero.gamesdk.view.society.personcenter.IDVerifyView;
import com.jalvero.gamesdk.view.society.personcenter.ModifyPassWord;
import com.jalvero.gamesdk.view.society.personcenter.SetResultView;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every grid button and the close icon, so onClick tells them apart
 * only by view id. Only the overlay and close icon exist after construction; everything else is
 * built lazily in onAttachedToWindow, and network callbacks may arrive before or after that.
 */
public class SocietyView extends BaseFrameLayoutLayout implements View.OnClickListener {
    /**
     * Screen sizes come from the decor view's visible display frame at attach time. viewWidth and
     * viewHeight are derived from them by initPortraitView or initLandscapeView and feed every
     * proportional size below.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private int viewWidth;
    private int viewHeight;

    private RelativeLayout contentView;
    private RelativeLayout mRelativerootView;
    private ImageView ivHead;
    private TextView tvName;
    private Button userCenterButton;
    private Button luntanButton;
    private Button huodongButton;
    private Button serviceButton;
    private Button zbcjButton;
    private Button jzjhButton;
    private RelativeLayout leftLayout;

    private ImageView closeIcon;

    /**
     * Sub-panels are created only in initPortraitView or initLandscapeView, so they are null until
     * the first attach; click handlers that touch them assume attach has already happened.
     */
    private UserCenterView userCenterView;
    private ActiveEventView activeEventView;
    SubWebView subWebView;
    public ShareView shareView;
    public DialogView dialogView;
    CenterView centerView;

    private RelativeLayout linearLayoutRight;
    private LinearLayout llzbcj;
    private LinearLayout llcenter;
    private TextView tishi;
    Button cj_btn;
    Button vip_btn;
    Button red_btn;

    /**
     * HotView buttons exist only in the landscape layout with ISNEWSOCIETY set, created by
     * addLeftLayoutContent; in other layouts they stay null.
     */
    HotView cjButton;
    HotView vipButton;
    HotView redButton;

    private AnimationDrawable anim;
    private ImageView mAnimImg;
    private AutoScrollViewPager mAutoScrollViewPager;
    private TextView tvKefu;
    private TextView tvGuanWang;
    private TextView tvNameVerify;
    private TextView tvJianhu;

    /**
     * Cached copy of societyInfo.getPos_1(). If it is non-null when a layout is built, the third
     * button of a row (red_btn or redButton) is added; otherwise that slot stays empty.
     */
    SocietyInfo.Pos1Bean posBean;
    /**
     * Becomes true only after the bind-status request returns a status of success. The user-center
     * buttons and the verification links do nothing while it is false.
     */
    private boolean hasPersonInfo;
    /**
     * Set in onAttachedToWindow. addLeftLayoutContent checks it, and if the view has not been
     * attached yet it only sets needLeftContent, leaving initLandscapeView to build the buttons
     * later.
     */
    private boolean attached = false;
    public String uid;
    public String usertoken;
    public String userName;
    public int usertype;

    private SocietyInfo societyInfo;

    /**
     * Panel currently on screen. changeView and backView use it as the panel to hide, and goBack
     * compares it with contentView to choose between navigating back and finishing the activity.
     */
    private ViewGroup currGroup;

    /**
     * Receives the downloaded background image. It is held in a field because Picasso keeps only a
     * weak reference to a Target, so an anonymous instance could be collected before the image
     * arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The image can arrive before or after the layout is built, so each target view is
            // null-checked. Portrait gets a rounded copy on the white card, the new landscape
            // layout fills leftLayout, and the older landscape layout fills linearLayoutRight.
            if (Constants.IS_PORTRAIT) {
                if (mrelativeLayout != null) {
                    mrelativeLayout.setBackgroundDrawable(new BitmapDrawable(null, GetRoundedCornerBitmap(bitmap)));
                }
            } else {
                if (Constants.ISNEWSOCIETY) {
                    if (leftLayout != null) {
                        leftLayout.setBackgroundDrawable(new BitmapDrawable(null, bitmap));
                    }
                } else {
                    if (linearLayoutRight != null) {
                        linearLayoutRight.setBackgroundDrawable(new BitmapDrawable(null, bitmap));
                    }
                }
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    /**
     * Records that societyInfo arrived before attach, so initLandscapeView must call
     * addLeftLayoutContent once leftLayout exists.
     */
    private boolean needLeftContent = false;
    /**
     * Second Picasso target, also kept in a field. It only feeds redButton (the landscape
     * HotView); the portrait red_btn keeps its built-in drawable.
     */
    private Target redTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (redButton != null) {
                redButton.setPic(bitmap);
                redButton.invalidate();
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };
    private RelativeLayout mrelativeLayout;
    /**
     * Carousel state filled by the portrait carousel request. imageViews holds at most six pages,
     * link_list holds every item's url, dots holds one indicator per page, and oldPosition is the
     * last selected page so its dot can be reset.
     */
    private List<ImageView> imageViews = null;
    private List<String> link_list = null;
    private List<ImageView> dots = new ArrayList<ImageView>();
    private int oldPosition = 0;

    public ShareBean shareBean;
    /**
     * Panels hidden by changeView, most recent on top. back and goBack pop one entry to decide
     * where to slide back to.
     */
    private Stack<ViewGroup> stack = new Stack<>();
    public boolean isOutSide = false;
    /**
     * Index of the page last sent to subWebView, compared with the next request to decide whether
     * setUrl reloads. For example, tapping the forum twice sends -1 != 3 (true) the first time and
     * 3 != 3 (false) the second. onAttachedToWindow resets it to -1 so the first page after any
     * attach always reloads.
     */
    private int currentIndex = -1;

    /**
     * The constructor casts the context to SDKActivity, so this view can only be created from that
     * activity; any other context throws ClassCastException.
     */
    private SDKActivity activity;
    /**
     * Filled by the bind-status response in loadData, and by setIDIdentity for the name and ID
     * card. isVerified reads trueName and idCard.
     */
    public String mobile;
    public String email;
    public String trueName;
    public String idCard;
    public int unbundling;

    public IDVerifyView idVerifyView;
    public IDVerifyResultView idVerifyResultView;

    public BindNewPhoneView bindNewPhoneView;
    public BindPhoneView bindPhoneView;
    public ModifyPassWord modifyPassView;
    public ChangePhoneView changePhoneView;
    public SetResultView setResultView;


    /**
     * Builds only the overlay background and the close icon; the real content waits for
     * onAttachedToWindow, when screen sizes are known. TargetApi(16) covers the View.setBackground
     * call.
     */
    @TargetApi(16)
    public SocietyView(Context context) {
        super(context);
        activity = (SDKActivity) getContext();

        contentView = new RelativeLayout(context);
        closeIcon = new ImageView(context);
        closeIcon.setBackgroundColor(Color.BLUE);
        closeIcon.setId(IDFactory.getId());
        // Replaces the blue color set just above with the close drawable, since setBackground
        // overrides any earlier background.
        closeIcon.setBackground(BackGroudSeletor.getdrawble("btn_guanbi_n", context));
        closeIcon.setOnClickListener(this);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Alpha 0x80 (128 of 255, about 50 %) dims the game behind the panel.
        setBackgroundColor(Color.parseColor("#80000000"));
    }

    /**
     * 初始化数据
     */
    public void initData(final String uid, final String token, String username, int usertype) {
        this.uid = uid;
        usertoken = token;
        userName = username;
        this.usertype = usertype;
        Log.i("onAttachedToWindow", "initData（）:---------------------------- ");
        loadData();
    }

    /**
     * Fires three independent requests with no fixed completion order, so every callback tolerates
     * views that do not exist yet. The society request passes this view as its last argument, the
     * same object onDetachedFromWindow later passes to TaskPool.cancelTask.
     */
    public void loadData() {
        //社区请求
        GYSdkUtil.getSociety(getContext(), uid, usertoken, new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                String response = HttpResponse.getString(result);
                // An empty body is ignored, and a non-zero errno only shows the server's msg,
                // leaving societyInfo set but unused for layout.
                if (!isEmpty(response)) {
                    societyInfo = JsonUtil.fromJson(response, SocietyInfo.class);
                    if (societyInfo != null) {
                        if (societyInfo.getErrno() == 0) {
                            // In portrait, doHotTage restyles the grid buttons if they already
                            // exist and the background is loaded. In landscape with ISNEWSOCIETY,
                            // the left buttons are built (or deferred until attach). Otherwise the
                            // image and tip text come from the app-version bean, which is assumed
                            // non-null here.
                            if (Constants.IS_PORTRAIT) {
                                posBean = societyInfo.getPos_1();
                                doHotTage();
                                ImageLoadUtil.getBitmap(getContext(), societyInfo.getBg(), target);
                            } else {
                                posBean = societyInfo.getPos_1();
                                if (Constants.ISNEWSOCIETY) {
                                    addLeftLayoutContent();
                                    ImageLoadUtil.getBitmap(getContext(), societyInfo.getBg(), target);
                                } else {
                                    ImageLoadUtil.getBitmap(getContext(), societyInfo.getAppVersioDataBean().getImg(), target);
                                    if (tishi != null) {
                                        tishi.setText(societyInfo.getAppVersioDataBean().getText());
                                    }
                                }
                            }
                        } else {
                            toast(societyInfo.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
            }
        }, this);
        //社区分享信息请求
        GYSdkUtil.getShareInfo(new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                shareBean = JsonUtil.fromJson(HttpResponse.getString(result), ShareBean.class);
            }
        });
        //个人中心用户信息的绑定状态
        GYSdkUtil.getCenterBindstatus(getContext(), uid, new LoadListenerImpl() {
            @Override
            public void onFail(Object result) {
                super.onFail(result);
            }

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                String response = ((HttpResponse) result).string();
                try {
                    JSONObject json = new JSONObject(response);
                    if (JsonUtil.getString(json, "status").equals("success")) {
                        hasPersonInfo = true;
                        mobile = JsonUtil.getString(json, "mobile");
                        email = JsonUtil.getString(json, "email");
                        trueName = JsonUtil.getString(json, "name");
                        idCard = JsonUtil.getString(json, "id_card");
                        unbundling = JsonUtil.getInt(json, "unbundling");
                    } else {
                        toast(json.getString("0"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Re-runs the hot-badge choice on buttons built before the data came. If the grid is not built
     * yet, cj_btn and vip_btn are null and nothing happens; initPortraitContent makes the same
     * choice when it builds them. A hot value of "1" selects the _hot_ image pair.
     */
    private void doHotTage() {
        if (cj_btn != null) {
            if (societyInfo != null) {
                SocietyInfo.DrawBean drawBean = societyInfo.getDraw();
                if (drawBean != null) {
                    if (drawBean.getHot().equals("1")) {
                        cj_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_choujiang_hot_n_p", "btn_choujiang_hot_p_p"}, getContext()));
                    } else {
                        cj_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_choujiang_n_p", "btn_choujiang_p_p"}, getContext()));
                    }
                }
            } else {
                cj_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_choujiang_n_p", "btn_choujiang_p_p"}, getContext()));
            }
            cj_btn.setVisibility(View.VISIBLE);
        }
        if (vip_btn != null) {
            if (societyInfo != null) {
                SocietyInfo.SuperVipBean vipBean = societyInfo.getSuper_vip();
                if (vipBean != null) {
                    if (vipBean.getHot().equals("1")) {
                        vip_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_VIP_n_p", "btn_VIP_hot_p_p"}, getContext()));
                    } else {
                        vip_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_VIP_n_p", "btn_VIP_p_p"}, getContext()));
                    }
                }
            } else {
                vip_btn.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(new String[]{"btn_VIP_n_p", "btn_VIP_p_p"}, getContext()));
            }
            vip_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels outstanding tasks registered with this view as their tag, so the three loadData
     * callbacks do not keep updating a panel that has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TaskPool.getInstance().cancelTask(this);
    }

    //对图片进行圆角处理
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = null;
        if (bitmap != null) {
            try {
                output = Bitmap.createBitmap(
                        bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);

                final int color = 0xff000000;
                Paint paint = new Paint();
                Rect rect = new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight());
                RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight()));
                float roundPx = 14;
                paint.setAntiAlias(true);
                // Clears the new bitmap to fully transparent so the pixels outside the rounded
                // rectangle stay at alpha 0.
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(color);
                canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
                // SRC_IN keeps source pixels only where the destination, the opaque rounded
                // rectangle just drawn, is present, which cuts the picture to the rounded shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Rect src = new Rect(0, 0, bitmap.getWidth(),
                        bitmap.getHeight());
                canvas.drawBitmap(bitmap, src, rect, paint);
            } catch (Exception e) {
                output = bitmap;
            }

        }
        return output;

    }

    /**
     * Builds a bottom-aligned row of HotViews inside leftLayout: draw first, vip to its right, and
     * the posBean button to the right of vip only when posBean exists. If called before attach it
     * only sets needLeftContent, because leftLayout is built during attach.
     */
    private void addLeftLayoutContent() {
        Log.i("onAttachedToWindow", "addLeftLayoutContent（）:---------------------------- ");
        if (!attached) {
            needLeftContent = true;
        } else {
            if (societyInfo != null) {
                String drawBg = "btn_choujiang_n";

                RelativeLayout.LayoutParams cjlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                SocietyInfo.DrawBean drawBean = societyInfo.getDraw();
                // The background name is the same whichever hot value arrives; hotness reaches the
                // HotView only through the boolean passed to makeHotView.
                if (drawBean != null) {
                    if (drawBean.getHot().equals("1")) {
                        drawBg = "btn_choujiang_n";
                    }
                }
                cjButton = makeHotView(drawBg,
                        "主播抽奖", drawBean != null && drawBean.getHot().equals("1"));
                cjlp.leftMargin = DensityUtil.dip2px(getContext(), 20);
                cjlp.bottomMargin = DensityUtil.dip2px(getContext(), 20);
                cjlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                leftLayout.addView(cjButton, cjlp);


                RelativeLayout.LayoutParams viplp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                SocietyInfo.SuperVipBean vipBean = societyInfo.getSuper_vip();
                String vipBg = "bt_vip_n";
                if (vipBean != null && vipBean.getHot().equals("1")) {
                    vipBg = "bt_vip_n";
                }
                vipButton = makeHotView(vipBg,
                        "超级VIP", vipBean != null && vipBean.getHot().equals("1"));
                viplp.leftMargin = DensityUtil.dip2px(getContext(), 15);
                viplp.bottomMargin = DensityUtil.dip2px(getContext(), 20);
                viplp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // RIGHT_OF chains the row, vip after cjButton and the red button after vipButton,
                // so the three are positioned through these ids.
                viplp.addRule(RelativeLayout.RIGHT_OF, cjButton.getId());
                leftLayout.addView(vipButton, viplp);

                if (posBean != null) {
                    RelativeLayout.LayoutParams redlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    String bg = null;
                    // A null background name is passed, and the picture is filled in later by
                    // redTarget once posBean's image has downloaded.
                    redButton = makeHotView(bg, posBean.getTitle(), posBean.getHot().equals("1"));
                    if (!isEmpty(posBean.getImg())) {
                        ImageLoadUtil.getBitmap(getContext(), posBean.getImg(), redTarget);
                    }
                    redlp.leftMargin = DensityUtil.dip2px(getContext(), 15);
                    redlp.bottomMargin = DensityUtil.dip2px(getContext(), 20);
                    redlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    redlp.addRule(RelativeLayout.RIGHT_OF, vipButton.getId());
                    leftLayout.addView(redButton, redlp);
                }

            }
        }
    }

    /**
     * Creates a HotView with text and hot flag and registers this view as its listener, so taps
     * reach onClick and then click2Wv, which matches them by id.
     */
    private HotView makeHotView(String bg, String text, boolean hot) {
        HotView hotview = new HotView(getContext());
        hotview.setId(getId());
        hotview.set(bg, text, hot);
        hotview.setOnClickListener(this);
        return hotview;
    }

    /**
     * Runs on every attach. It resets currentIndex, marks the view attached and measures the
     * visible window area. The layout is built only when contentView has no parent yet, so a later
     * re-attach keeps the existing children instead of adding duplicates.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("onAttachedToWindow", "onAttachedToWindow:---------------------------- ");
        currentIndex = -1;
        attached = true;
        Rect rect = new Rect();
        if (getContext() instanceof Activity) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            mScreenWidth = rect.width();
            mScreenHeight = rect.height();
            if (contentView.getParent() == null) {
                if (Constants.IS_PORTRAIT) {
                    initPortraitView();
                } else {
                    initLandscapeView();
                }
            }
        }
    }

    /**
     * Sizes the card to the screen width minus 10 dp and the height minus 120 dp, centred. For
     * example, a 1080×1920 px frame at density 3 gives 1050×1560 px. Children are added in drawing
     * order, so the dialog and share overlays, added last, draw above every panel.
     */
    private void initPortraitView() {
        viewWidth = mScreenWidth - DensityUtil.dip2px(getContext(), 10);
        viewHeight = mScreenHeight - DensityUtil.dip2px(getContext(), 120);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        lp.gravity = Gravity.CENTER;
        // currGroup starts at the main card; goBack treats that value as the top level and
        // finishes the activity from it.
        currGroup = contentView;
        addView(contentView, lp);

        subWebView = new SubWebView(getContext(), this);
        centerView = new CenterView(getContext(), this);

        userCenterView = new UserCenterView(getContext(), this, activity);
        addView(userCenterView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        userCenterView.setVisibility(GONE);

        activeEventView = new ActiveEventView(getContext(), this);
        addView(activeEventView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activeEventView.setVisibility(GONE);

        addView(subWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(centerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        subWebView.setVisibility(GONE);
        centerView.setVisibility(GONE);
        // The person-center panels are added before the grid so the verification links built next
        // can reference them once tapped.
        addNewLayout();
        initPortraitContent(contentView);

        dialogView = new DialogView(getContext());
        dialogView.setVisibility(GONE);
        dialogView.setParent(this);
        addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shareView = new ShareView(getContext());
        shareView.setVisibility(GONE);
        shareView.setParent(this);
        addView(shareView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the portrait card: avatar and greeting, a one-dp divider, two rows of three 104 dp
     * cells separated by one-dp dividers, an asynchronously loaded carousel, a bottom row of text
     * links, and the close icon on the outer container. Cell widths all derive from viewWidth, so
     * initPortraitView must have set it first.
     */
    @SuppressLint("SetTextI18n")
    private void initPortraitContent(RelativeLayout parent) {

        mrelativeLayout = new RelativeLayout(activity);
        mrelativeLayout.setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#ffffff"), 0, 0, 20, 20, 20, 20));
        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        prams.setMargins(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 10), 10);
        mrelativeLayout.setLayoutParams(prams);
        parent.addView(mrelativeLayout);

        // Each column is one third of the card width. For example, viewWidth 1050 gives 350 px per
        // cell; the one-dp dividers sit between cells in addition to that width.
        int itemWidth = viewWidth / 3;

        RelativeLayout.LayoutParams headlp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 59), DensityUtil.dip2px(getContext(), 59));
        headlp.leftMargin = DensityUtil.dip2px(getContext(), 14);
        headlp.topMargin = DensityUtil.dip2px(getContext(), 15);
        ivHead = new ImageView(getContext());
        ivHead.setId(getId());
        ivHead.setBackgroundDrawable(BackGroudSeletor.getdrawble("imge_touxiang_n_vertical", getContext()));
        mrelativeLayout.addView(ivHead, headlp);

        RelativeLayout.LayoutParams namelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        namelp.addRule(RelativeLayout.RIGHT_OF, ivHead.getId());
        namelp.setMargins(DensityUtil.dip2px(getContext(), 8), DensityUtil.dip2px(getContext(), 38), 0, 0);
        tvName = new TextView(getContext());
        tvName.setId(getId());
        // The greeting uses userName as it is at build time; modifyUserInfo rewrites this text
        // when the account changes.
        tvName.setText("欢迎您：" + userName);
        tvName.setTextSize(16);
        tvName.setTextColor(Color.parseColor("#000000"));
        mrelativeLayout.addView(tvName, namelp);

        // Dividers are plain RelativeLayouts filled with #1A000000, which is black at alpha 26 of
        // 255 (about 10 %).
        RelativeLayout mRelativeLayout_top = new RelativeLayout(getContext());
        mRelativeLayout_top.setId(getId());
        RelativeLayout.LayoutParams rr_top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
        rr_top.addRule(RelativeLayout.BELOW, ivHead.getId());
        rr_top.topMargin = DensityUtil.dip2px(getContext(), 15);
        mRelativeLayout_top.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top, rr_top);

        // Top row order is user center, then forum, then activity. Each cell is placed RIGHT_OF
        // the vertical divider before it, and every cell is BELOW the header divider.
        userCenterButton = makeButton(new String[]{"btn_yonghu_n_p", "btn_yonghu_p_p"});
        RelativeLayout.LayoutParams userCenterlp = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 104));
        userCenterlp.addRule(RelativeLayout.BELOW, mRelativeLayout_top.getId());
        mrelativeLayout.addView(userCenterButton, userCenterlp);

        RelativeLayout mRelativeLayout_top_01 = new RelativeLayout(getContext());
        mRelativeLayout_top_01.setId(getId());
        RelativeLayout.LayoutParams rr_top_01 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 104));
        rr_top_01.addRule(RelativeLayout.BELOW, mRelativeLayout_top.getId());
        rr_top_01.addRule(RelativeLayout.RIGHT_OF, userCenterButton.getId());
        mRelativeLayout_top_01.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top_01, rr_top_01);

        luntanButton = makeButton(new String[]{"btn_luntan_n_p", "btn_luntan_p_p"});
        RelativeLayout.LayoutParams luntanlp = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 104));
        luntanlp.addRule(RelativeLayout.BELOW, mRelativeLayout_top.getId());
        luntanlp.addRule(RelativeLayout.RIGHT_OF, mRelativeLayout_top_01.getId());
        mrelativeLayout.addView(luntanButton, luntanlp);

        RelativeLayout mRelativeLayout_top_02 = new RelativeLayout(getContext());
        mRelativeLayout_top_02.setId(getId());
        RelativeLayout.LayoutParams rr_top_02 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 104));
        rr_top_02.addRule(RelativeLayout.BELOW, mRelativeLayout_top.getId());
        rr_top_02.addRule(RelativeLayout.RIGHT_OF, luntanButton.getId());
        mRelativeLayout_top_02.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top_02, rr_top_02);


        huodongButton = makeButton(new String[]{"btn_zhuanti_n_p", "btn_zhuanti_p_p"});
        RelativeLayout.LayoutParams huodonglp = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 104));
        huodonglp.addRule(RelativeLayout.RIGHT_OF, mRelativeLayout_top_02.getId());
        huodonglp.addRule(RelativeLayout.BELOW, mRelativeLayout_top.getId());
        huodonglp.leftMargin = DensityUtil.dip2px(getContext(), 1);
        mrelativeLayout.addView(huodongButton, huodonglp);

        //中间横向分割线
        RelativeLayout mRelativeLayout_top03 = new RelativeLayout(getContext());
        mRelativeLayout_top03.setId(getId());
        RelativeLayout.LayoutParams rr_top03 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
        rr_top03.addRule(RelativeLayout.BELOW, userCenterButton.getId());
        mRelativeLayout_top03.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top03, rr_top03);

        // If societyInfo has not arrived yet the plain draw button is built, and doHotTage
        // switches it to the hot image later. When data is already present a hot value of "1"
        // picks the hot pair now.
        RelativeLayout.LayoutParams cjlp = new RelativeLayout.LayoutParams(
                itemWidth,
                DensityUtil.dip2px(getContext(), 104));
        if (societyInfo != null) {
            SocietyInfo.DrawBean drawBean = societyInfo.getDraw();
            if (drawBean != null) {
                if (drawBean.getHot().equals("1")) {
                    cj_btn = makeButton(new String[]{"btn_choujiang_hot_n_p", "btn_choujiang_hot_p_p"});
                } else {
                    cj_btn = makeButton(new String[]{"btn_choujiang_n_p", "btn_choujiang_p_p"});
                }
            } else {
                cj_btn = makeButton(new String[]{"btn_choujiang_n_p", "btn_choujiang_p_p"});
            }
        } else {
            cj_btn = makeButton(new String[]{"btn_choujiang_n_p", "btn_choujiang_p_p"});
        }
        cjlp.addRule(RelativeLayout.BELOW, mRelativeLayout_top03.getId());
        mrelativeLayout.addView(cj_btn, cjlp);

        RelativeLayout mRelativeLayout_top_04 = new RelativeLayout(getContext());
        mRelativeLayout_top_04.setId(getId());
        RelativeLayout.LayoutParams rr_top_04 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 104));
        rr_top_04.addRule(RelativeLayout.BELOW, mRelativeLayout_top03.getId());
        rr_top_04.addRule(RelativeLayout.RIGHT_OF, cj_btn.getId());
        mRelativeLayout_top_04.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top_04, rr_top_04);

        RelativeLayout.LayoutParams viplp = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 104));
        if (societyInfo != null) {
            SocietyInfo.SuperVipBean vipBean = societyInfo.getSuper_vip();
            if (vipBean != null) {
                if (vipBean.getHot().equals("1")) {
                    vip_btn = makeButton(new String[]{"btn_VIP_hot_n_p", "btn_VIP_hot_p_p"});
                } else {
                    vip_btn = makeButton(new String[]{"btn_VIP_n_p", "btn_VIP_p_p"});
                }
            } else {
                vip_btn = makeButton(new String[]{"btn_VIP_n_p", "btn_VIP_p_p"});
            }
        } else {
            vip_btn = makeButton(new String[]{"btn_VIP_n_p", "btn_VIP_p_p"});
        }
        viplp.addRule(RelativeLayout.BELOW, userCenterButton.getId());
        viplp.addRule(RelativeLayout.RIGHT_OF, cj_btn.getId());
        viplp.leftMargin = DensityUtil.dip2px(getContext(), 1);
        mrelativeLayout.addView(vip_btn, viplp);

        RelativeLayout mRelativeLayout_top_05 = new RelativeLayout(getContext());
        mRelativeLayout_top_05.setId(getId());
        // This divider is 105 dp tall, one dp more than the cells beside it.
        RelativeLayout.LayoutParams rr_top_05 = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 104 + 1));
        rr_top_05.addRule(RelativeLayout.BELOW, userCenterButton.getId());
        rr_top_05.addRule(RelativeLayout.RIGHT_OF, vip_btn.getId());
        mRelativeLayout_top_05.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top_05, rr_top_05);

        // The third cell of the second row exists only if posBean was known when the grid was
        // built; otherwise red_btn stays null and the slot is empty.
        if (posBean != null) {
            RelativeLayout.LayoutParams redlp = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 104));
            red_btn = makeButton(new String[]{"btn_hongbao_n", "btn_hongbao_hot_p"});
            if (!isEmpty(posBean.getImg())) {
                ImageLoadUtil.getBitmap(getContext(), posBean.getImg(), redTarget);
            }
            redlp.addRule(RelativeLayout.BELOW, userCenterButton.getId());
            redlp.addRule(RelativeLayout.RIGHT_OF, vip_btn.getId());
            redlp.leftMargin = DensityUtil.dip2px(getContext(), 1);
            mrelativeLayout.addView(red_btn, redlp);

            RelativeLayout mRelativeLayout_top07 = new RelativeLayout(getContext());
            mRelativeLayout_top07.setId(getId());
            RelativeLayout.LayoutParams rr_top07 = new RelativeLayout.LayoutParams(itemWidth, DensityUtil.dip2px(getContext(), 1));
            rr_top07.addRule(RelativeLayout.BELOW, cj_btn.getId());
            rr_top07.addRule(RelativeLayout.RIGHT_OF, vip_btn.getId());
            mRelativeLayout_top07.setBackgroundColor(Color.parseColor("#1A000000"));
            mrelativeLayout.addView(mRelativeLayout_top07, rr_top07);
        }

        RelativeLayout mRelativeLayout_top06 = new RelativeLayout(getContext());
        mRelativeLayout_top06.setId(getId());
        // The bottom divider spans two cells plus the one-dp divider between them. For example,
        // 350 × 2 + 3 px at density 3 gives 703 px; the third column gets its own divider above
        // only when the red cell exists.
        RelativeLayout.LayoutParams rr_top06 = new RelativeLayout.LayoutParams(itemWidth * 2 + DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 1));
        rr_top06.addRule(RelativeLayout.BELOW, cj_btn.getId());
        mRelativeLayout_top06.setBackgroundColor(Color.parseColor("#1A000000"));
        mrelativeLayout.addView(mRelativeLayout_top06, rr_top06);


        /**
         * 轮播图
         */
        GYSdkUtil.getPortraitCarousel(getContext(), new LoadListenerImpl() {
            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                String response = HttpResponse.getString(result);
                if (!isEmpty(response)) {

                    try {
                        JSONObject json = new JSONObject(response);
                        int code = json.getInt("errno");
                        String msg = json.getString("msg");

                        if (code == 0) {
                            JSONArray data = json.getJSONArray("data");
                            if (data != null && data.length() != 0) {
                                JSONObject item = null;
                                String image = null;
                                String url = null;
                                imageViews = new ArrayList<ImageView>();
                                link_list = new ArrayList<String>();
                                // Every item's url goes into link_list, but only the first six get
                                // an ImageView page, matching the six dots. For example, eight
                                // items give eight links, six pages and six dots.
                                for (int i = 0; i < data.length(); i++) {
                                    item = (JSONObject) data.get(i);
                                    image = item.getString("image");
                                    url = item.getString("url");
                                    link_list.add(url);
                                    if (i < 6) {
                                        ImageView imageView = new ImageView(getContext());
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        ImageLoadUtil.display(getContext(), image, imageView);
                                        imageViews.add(imageView);
                                    }
                                }
                                //初始化viewpager
                                mAutoScrollViewPager = new AutoScrollViewPager(getContext());
                                mAutoScrollViewPager.setId(getId());
                                RelativeLayout.LayoutParams mAutoScrollViewPager_rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 90));
                                mAutoScrollViewPager_rr.addRule(RelativeLayout.BELOW, mRelativeLayout_top06.getId());
                                mAutoScrollViewPager_rr.topMargin = DensityUtil.dip2px(getContext(), 10);
                                mrelativeLayout.addView(mAutoScrollViewPager, mAutoScrollViewPager_rr);

                                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                                relativeLayout.setId(getId());
                                RelativeLayout.LayoutParams relativeLayout_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                relativeLayout_lp.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                relativeLayout_lp.topMargin = DensityUtil.dip2px(getContext(), 80);
                                relativeLayout_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                mrelativeLayout.addView(relativeLayout, relativeLayout_lp);

                                // Six 5 dp dots spaced 10 dp apart. The first starts with the
                                // slider_hongbao_n drawable that marks the current page and the
                                // others use slider_hongbao_p, the same swap onPageSelected
                                // performs.
                                ImageView img1 = new ImageView(getContext());
                                img1.setId(getId());
                                img1.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_n", getContext()));
                                RelativeLayout.LayoutParams img1_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img1_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                relativeLayout.addView(img1, img1_rr);

                                ImageView img2 = new ImageView(getContext());
                                img2.setId(getId());
                                img2.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                RelativeLayout.LayoutParams img2_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img2_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                img2_rr.addRule(RelativeLayout.RIGHT_OF, img1.getId());
                                img2_rr.leftMargin = DensityUtil.dip2px(getContext(), 10);
                                relativeLayout.addView(img2, img2_rr);

                                ImageView img3 = new ImageView(getContext());
                                img3.setId(getId());
                                img3.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                RelativeLayout.LayoutParams img3_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img3_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                img3_rr.addRule(RelativeLayout.RIGHT_OF, img2.getId());
                                img3_rr.leftMargin = DensityUtil.dip2px(getContext(), 10);
                                relativeLayout.addView(img3, img3_rr);

                                ImageView img4 = new ImageView(getContext());
                                img4.setId(getId());
                                img4.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                RelativeLayout.LayoutParams img4_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img4_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                img4_rr.addRule(RelativeLayout.RIGHT_OF, img3.getId());
                                img4_rr.leftMargin = DensityUtil.dip2px(getContext(), 10);
                                relativeLayout.addView(img4, img4_rr);

                                ImageView img5 = new ImageView(getContext());
                                img5.setId(getId());
                                img5.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                RelativeLayout.LayoutParams img5_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img5_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                img5_rr.addRule(RelativeLayout.RIGHT_OF, img4.getId());
                                img5_rr.leftMargin = DensityUtil.dip2px(getContext(), 10);
                                relativeLayout.addView(img5, img5_rr);

                                ImageView img6 = new ImageView(getContext());
                                img6.setId(getId());
                                img6.setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                RelativeLayout.LayoutParams img6_rr = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 5), DensityUtil.dip2px(getContext(), 5));
                                img6_rr.addRule(RelativeLayout.BELOW, cj_btn.getId());
                                img6_rr.addRule(RelativeLayout.RIGHT_OF, img5.getId());
                                img6_rr.leftMargin = DensityUtil.dip2px(getContext(), 10);
                                relativeLayout.addView(img6, img6_rr);

                                // The number of visible dots equals the number of pages, capped at
                                // six, and dots is filled to the same size so onPageSelected can
                                // index it by page position. A single page hides the whole dot
                                // row.
                                if (data.length() == 0) {
                                    mAutoScrollViewPager.setVisibility(GONE);
                                    relativeLayout.setVisibility(GONE);
                                } else if (data.length() == 1) {
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(GONE);
                                } else if (data.length() == 2) {
                                    dots.add(img1);
                                    dots.add(img2);
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(VISIBLE);
                                    img1.setVisibility(VISIBLE);
                                    img2.setVisibility(VISIBLE);
                                    img3.setVisibility(GONE);
                                    img4.setVisibility(GONE);
                                    img5.setVisibility(GONE);
                                    img6.setVisibility(GONE);
                                } else if (data.length() == 3) {
                                    dots.add(img1);
                                    dots.add(img2);
                                    dots.add(img3);
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(VISIBLE);
                                    img1.setVisibility(VISIBLE);
                                    img2.setVisibility(VISIBLE);
                                    img3.setVisibility(VISIBLE);
                                    img4.setVisibility(GONE);
                                    img5.setVisibility(GONE);
                                    img6.setVisibility(GONE);
                                } else if (data.length() == 4) {
                                    dots.add(img1);
                                    dots.add(img2);
                                    dots.add(img3);
                                    dots.add(img4);
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(VISIBLE);
                                    img1.setVisibility(VISIBLE);
                                    img2.setVisibility(VISIBLE);
                                    img3.setVisibility(VISIBLE);
                                    img4.setVisibility(VISIBLE);
                                    img5.setVisibility(GONE);
                                    img6.setVisibility(GONE);
                                } else if (data.length() == 5) {
                                    dots.add(img1);
                                    dots.add(img2);
                                    dots.add(img3);
                                    dots.add(img4);
                                    dots.add(img5);
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(VISIBLE);
                                    img1.setVisibility(VISIBLE);
                                    img2.setVisibility(VISIBLE);
                                    img3.setVisibility(VISIBLE);
                                    img4.setVisibility(VISIBLE);
                                    img5.setVisibility(VISIBLE);
                                    img6.setVisibility(GONE);
                                } else if (data.length() >= 6) {
                                    dots.add(img1);
                                    dots.add(img2);
                                    dots.add(img3);
                                    dots.add(img4);
                                    dots.add(img5);
                                    dots.add(img6);
                                    mAutoScrollViewPager.setVisibility(VISIBLE);
                                    relativeLayout.setVisibility(VISIBLE);
                                    img1.setVisibility(VISIBLE);
                                    img2.setVisibility(VISIBLE);
                                    img3.setVisibility(VISIBLE);
                                    img4.setVisibility(VISIBLE);
                                    img5.setVisibility(VISIBLE);
                                    img6.setVisibility(VISIBLE);
                                }
                                //给viewpager添加适配器
                                mAutoScrollViewPager.setAdapter(new ViewPagerAdapter());
                                mAutoScrollViewPager.startAutoScroll();
                                mAutoScrollViewPager.setInterval(3000);
                                //监听页面切换事件
                                mAutoScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                    @Override
                                    public void onPageSelected(int position) {
                                        Log.i("zyy", "onPageSelected:-------------- position= " + position);
                                        dots.get(position).setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_n", getContext()));
                                        dots.get(oldPosition).setBackgroundDrawable(BackGroudSeletor.getdrawble("slider_hongbao_p", getContext()));
                                        oldPosition = position;
                                    }

                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // After the carousel is handled, societyInfo is checked again. The landscape
                    // branch would rebuild the left buttons and reload the background, the
                    // portrait branch does nothing, and a non-zero errno repeats the server
                    // message.
                    if (societyInfo != null) {
                        if (societyInfo.getErrno() == 0) {
                            if (Constants.IS_PORTRAIT) {

                            } else {
                                posBean = societyInfo.getPos_1();
                                addLeftLayoutContent();
                                ImageLoadUtil.getBitmap(getContext(), societyInfo.getBg(), target);
                            }
                        } else {
                            toast(societyInfo.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
                super.onFail(result);
            }
        }, this);

        //官网
        RelativeLayout.LayoutParams guanwanglp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        guanwanglp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        guanwanglp.bottomMargin = DensityUtil.dip2px(getContext(), 15);
        guanwanglp.leftMargin = DensityUtil.dip2px(getContext(), 20);
        TextView gw_text = getNameTv("官网", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until societyInfo and its homepage bean exist. It then follows
                // click2Wv's path for index 5, so a second tap on the same page does not reload
                // it.
                if (societyInfo == null || societyInfo.getHomepage() == null) {
                    return;
                }
                collect("gw_click");
                String title = "官网";
                String url = societyInfo.getHomepage().getUrl();
                boolean login = societyInfo.getHomepage().getLogin().equals("1");
                int index = 5;
                if (!isEmpty(url)) {
                    if (login) {
                        // When the bean asks for login, the target URL is wrapped in the SDK login
                        // redirect with uid and token appended as query parameters.
                        url = "https://login.gamesdk.example/wap/redirect?url=" + url + "&uid=" + uid + "&token=" + usertoken;
                    }
                    subWebView.setUrl(title, url, currentIndex != index);
                    currentIndex = index;
                    changeView(currGroup, subWebView);
                } else {
                    toast("敬请期待");
                }
            }
        });
        gw_text.setId(getId());
        mrelativeLayout.addView(gw_text, guanwanglp);

        //客服
        RelativeLayout.LayoutParams kefulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        kefulp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        kefulp.addRule(RelativeLayout.RIGHT_OF, gw_text.getId());
        kefulp.bottomMargin = DensityUtil.dip2px(getContext(), 15);
        kefulp.leftMargin = DensityUtil.dip2px(getContext(), 45);
        TextView kefu_text = getNameTv("客服", new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKefuClick();
            }
        });
        kefu_text.setId(getId());
        mrelativeLayout.addView(kefu_text, kefulp);

        //实名认证信息
        RelativeLayout.LayoutParams verifylp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        verifylp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        verifylp.bottomMargin = DensityUtil.dip2px(getContext(), 15);
        verifylp.leftMargin = DensityUtil.dip2px(getContext(), 46);
        verifylp.addRule(RelativeLayout.RIGHT_OF, kefu_text.getId());
        // Acts only once the bind status has loaded. A user with both name and ID card stored sees
        // the result panel, anyone else sees the entry form filled from getUserInfo. Both
        // transitions start from contentView rather than currGroup.
        tvNameVerify = getNameTv("实名认证", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPersonInfo) {
                    if (isVerified()) {
                        idVerifyResultView.setData(trueName, idCard);
                        changeView(contentView, idVerifyResultView);
                    } else {
                        idVerifyView.setData(getUserInfo());
                        changeView(contentView, idVerifyView);
                    }
                }
            }
        });
        mrelativeLayout.addView(tvNameVerify, verifylp);

        //家长监护模式
        RelativeLayout.LayoutParams jianhulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        jianhulp.bottomMargin = DensityUtil.dip2px(getContext(), 15);
        jianhulp.leftMargin = DensityUtil.dip2px(getContext(), 46);
        jianhulp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        jianhulp.addRule(RelativeLayout.RIGHT_OF, tvNameVerify.getId());
        // Always reloads, since the third argument of setUrl is true, and records index 9; unlike
        // the other links it needs no societyInfo.
        tvJianhu = getNameTv("家长监护", new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://login.gamesdk.example/wap/redirect?url=" + "https://m.activity.gamesdk.example/jzjh" + "&uid=" + uid + "&token=" + usertoken;
                subWebView.setUrl("家长监护", url, true);
                currentIndex = 9;
                changeView(currGroup, subWebView);
            }
        });
        tvJianhu.setId(getId());
        mrelativeLayout.addView(tvJianhu, jianhulp);


        // The close icon is 28×30 dp at the top right of contentView, outside the white card,
        // which is inset by its margins.
        RelativeLayout.LayoutParams closeIconLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28), DensityUtil.dip2px(getContext(), 30));
        closeIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeIcon.setLayoutParams(closeIconLp);
        parent.addView(closeIcon);
    }

    /**
     * The panel width is derived from its height at a 600:320 ratio. For example, a visible height
     * of 1000 px at density 3 gives viewHeight 970 and a width of 970 × 600 / 320 = 1818 px.
     * viewWidth is computed but not used for this width.
     */
    private void initLandscapeView() {
        viewWidth = mScreenWidth - DensityUtil.dip2px(getContext(), 88);
        viewHeight = mScreenHeight - DensityUtil.dip2px(getContext(), 10);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewHeight * 600 / 320, viewHeight);
        lp.gravity = Gravity.CENTER;
        currGroup = contentView;
        addView(contentView, lp);

        subWebView = new SubWebView(getContext(), this);
        centerView = new CenterView(getContext(), this);

        userCenterView = new UserCenterView(getContext(), this, activity);
        addView(userCenterView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        userCenterView.setVisibility(GONE);

        activeEventView = new ActiveEventView(getContext(), this);
        addView(activeEventView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activeEventView.setVisibility(GONE);

        addView(subWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(centerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        subWebView.setVisibility(GONE);
        centerView.setVisibility(GONE);
        addNewLayout();
        initContent(contentView);
        // Replays addLeftLayoutContent when the society data arrived before attach, now that
        // leftLayout exists.
        if (needLeftContent) {
            addLeftLayoutContent();
        }
        dialogView = new DialogView(getContext());
        dialogView.setVisibility(GONE);
        dialogView.setParent(this);
        addView(dialogView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shareView = new ShareView(getContext());
        shareView.setVisibility(GONE);
        shareView.setParent(this);
        addView(shareView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Adds the six person-center panels full size and hidden, shared by both orientations. They
     * are public fields so the panels themselves and the verification links can switch to one
     * another through changeView.
     */
    private void addNewLayout() {

        modifyPassView = new ModifyPassWord(getContext(), this);
        setResultView = new SetResultView(getContext(), this);
        addView(modifyPassView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(setResultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        modifyPassView.setVisibility(GONE);
        setResultView.setVisibility(GONE);

        idVerifyView = new IDVerifyView(getContext(), this);
        idVerifyResultView = new IDVerifyResultView(getContext(), this);
        addView(idVerifyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(idVerifyResultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idVerifyView.setVisibility(GONE);
        idVerifyResultView.setVisibility(GONE);

        bindNewPhoneView = new BindNewPhoneView(getContext(), this);
        bindPhoneView = new BindPhoneView(getContext(), this);
        changePhoneView = new ChangePhoneView(getContext(), this);

        addView(bindNewPhoneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(bindPhoneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(changePhoneView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindNewPhoneView.setVisibility(GONE);
        bindPhoneView.setVisibility(GONE);
        changePhoneView.setVisibility(GONE);
    }

    /**
     * Both overrides only delegate to the superclass, so drawing and child order follow the order
     * in which children were added.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return super.getChildDrawingOrder(childCount, i);
    }

    /**
     * 获取社区个人信息
     */
    public UserInfo getUserInfo() {
        uid = SpUtil.getInstance(getContext()).getUid();
        usertoken = SpUtil.getInstance(getContext()).getToken();
        usertype = SpUtil.getInstance(getContext()).getUserType();
        userName = SpUtil.getInstance(getContext()).getUsername();
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        userInfo.setUsertype(usertype);
        userInfo.setUsername(userName);
        userInfo.setUsertoken(usertoken);
        return userInfo;
    }

    /**
     * 切换用户，更新信息
     */
    public void modifyUserInfo(UserInfo userInfo) {
        uid = userInfo.getUid();
        usertoken = userInfo.getUsertoken();
        usertype = userInfo.getUsertype();
        userName = userInfo.getUsername();
        SpUtil.getInstance(getContext()).setUid(uid);
        SpUtil.getInstance(getContext()).setToken(usertoken);
        SpUtil.getInstance(getContext()).setuserType(usertype);
        SpUtil.getInstance(getContext()).setUsername(userName);
        if (tvName != null) {
            tvName.setText("欢迎您：" + userName);
        }
        UserDao userDao = new UserDao(getContext());
        userDao.deleteUserInfo(uid);
        userDao.addUserInfo(userInfo);

        activity.backTOhome();
    }

    /**
     * Builds the landscape content. With ISNEWSOCIETY set, a white inset root holds the right-hand
     * button column plus leftLayout, and the close icon sits on contentView. Without it,
     * leftLayout is padded, the close icon sits 35 dp from the right, and an eight-frame animation
     * plays once.
     */
    private void initContent(RelativeLayout parent) {
        mRelativerootView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (Constants.ISNEWSOCIETY) {
            prams.setMargins(DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 20), DensityUtil.dip2px(activity, 10));
            mRelativerootView.setBackgroundColor(Color.parseColor("#fefefe"));
        }
        mRelativerootView.setLayoutParams(prams);
        parent.addView(mRelativerootView);

        if (Constants.ISNEWSOCIETY) {
            // addRightView must run before addLeftView, because the new left layout is positioned
            // LEFT_OF userCenterButton and reads its id.
            addRightView(parent);
            RelativeLayout.LayoutParams closeIconLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28), DensityUtil.dip2px(getContext(), 30));
            closeIconLp.setMargins(0, 0, DensityUtil.dip2px(activity, 10), 0);
            closeIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeIcon.setLayoutParams(closeIconLp);
            contentView.addView(closeIcon);
        }

        addLeftView(parent);
        if (!Constants.ISNEWSOCIETY) {
            RelativeLayout.LayoutParams closeIconLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 28), DensityUtil.dip2px(getContext(), 30));
            closeIconLp.topMargin = DensityUtil.dip2px(activity, 5);
            closeIconLp.rightMargin = DensityUtil.dip2px(activity, 35);
            closeIconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeIcon.setLayoutParams(closeIconLp);
            parent.addView(closeIcon);

            mAnimImg = new ImageView(activity);
            // Frame 8 is shown as a still image first, then replaced by the animation drawable
            // built below.
            mAnimImg.setImageBitmap(BackGroudSeletor.getBitmape("right_anim_8", activity));
            RelativeLayout.LayoutParams animImagePrams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 60), DensityUtil.dip2px(activity, 75));
            animImagePrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            animImagePrams.setMargins(0, DensityUtil.dip2px(activity, 50), 0, 0);
            mAnimImg.setLayoutParams(animImagePrams);
            parent.addView(mAnimImg);

            anim = new AnimationDrawable();
            // Frames 1 to 8 are added: seven show for 100 ms each and the last for 1000 ms, 1.7 s
            // in total. Being one-shot, the animation stops on the final frame.
            for (int i = 1; i < 9; i++) {
                Bitmap bitmap = BackGroudSeletor.getBitmape("right_anim_" + i, activity);
                if (i < 8) {
                    anim.addFrame(new BitmapDrawable(bitmap), 100);
                } else {
                    anim.addFrame(new BitmapDrawable(bitmap), 1000);
                }
            }
            anim.setOneShot(true);
            mAnimImg.setImageDrawable(anim);
            mAnimImg.setLayoutParams(animImagePrams);
            anim.start();
        }
    }

    /**
     * Builds leftLayout in one of two forms: avatar, greeting, stroked text buttons and links for
     * ISNEWSOCIETY, or a three-block column with a separator and a download area otherwise.
     * mRelativerootView must already exist.
     */
    private void addLeftView(RelativeLayout parent) {
        leftLayout = new RelativeLayout(getContext());


        if (!Constants.ISNEWSOCIETY) {
            leftLayout.setPadding(DensityUtil.dip2px(activity, 50), DensityUtil
                    .dip2px(activity, 20), DensityUtil
                    .dip2px(activity, 50), DensityUtil
                    .dip2px(activity, 20));
        }
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // leftLp is changed after addView, but the view keeps the same params object, so the
        // margin and LEFT_OF rule still apply at the next layout pass.
        mRelativerootView.addView(leftLayout, leftLp);
        if (Constants.ISNEWSOCIETY) {
            leftLp.rightMargin = DensityUtil.dip2px(getContext(), 1);
            leftLp.addRule(RelativeLayout.LEFT_OF, userCenterButton.getId());

            RelativeLayout.LayoutParams headlp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50));
            headlp.leftMargin = DensityUtil.dip2px(getContext(), 20);
            headlp.topMargin = DensityUtil.dip2px(getContext(), 20);
            ivHead = new ImageView(getContext());
            ivHead.setId(getId());
            ivHead.setBackgroundDrawable(BackGroudSeletor.getdrawble("head_icon", getContext()));
            leftLayout.addView(ivHead, headlp);


            RelativeLayout.LayoutParams gwLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 72), DensityUtil.dip2px(getContext(), 29));
            gwLp.leftMargin = DensityUtil.dip2px(getContext(), 20);
            gwLp.topMargin = DensityUtil.dip2px(getContext(), 15);
            gwLp.addRule(RelativeLayout.BELOW, ivHead.getId());
            // Both text buttons use this view as listener, so their taps reach click2Wv, which
            // compares ids with the tvGuanWang and tvKefu fields.
            tvGuanWang = makeTextButton("btn_guanwang_n", "官网");
            tvGuanWang.setOnClickListener(this);
            leftLayout.addView(tvGuanWang, gwLp);

            tvKefu = makeTextButton("btn_luntan_n", "客服");
            RelativeLayout.LayoutParams kefuLp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(), 72), DensityUtil.dip2px(getContext(), 29));
            kefuLp.leftMargin = DensityUtil.dip2px(getContext(), 10);
            kefuLp.topMargin = DensityUtil.dip2px(getContext(), 15);
            kefuLp.addRule(RelativeLayout.RIGHT_OF, tvGuanWang.getId());
            kefuLp.addRule(RelativeLayout.BELOW, ivHead.getId());
            tvKefu.setOnClickListener(this);
            leftLayout.addView(tvKefu, kefuLp);

            RelativeLayout.LayoutParams namelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            namelp.addRule(RelativeLayout.RIGHT_OF, ivHead.getId());
            namelp.setMargins(DensityUtil.dip2px(getContext(), 8), DensityUtil.dip2px(getContext(), 25), 0, 0);
            tvName = new TextView(getContext());
            tvName.setId(getId());
            tvName.setText("欢迎您：" + userName);
            tvName.setTextSize(16);
            tvName.setTextColor(Color.parseColor("#000000"));
            leftLayout.addView(tvName, namelp);

            RelativeLayout.LayoutParams verifylp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int nameMargin = DensityUtil.dip2px(getContext(), 5);
            verifylp.setMargins(nameMargin * 2, nameMargin, nameMargin, nameMargin);
            verifylp.addRule(RelativeLayout.RIGHT_OF, ivHead.getId());
            verifylp.addRule(RelativeLayout.BELOW, tvName.getId());

            // Same verification flow as the portrait link: nothing happens until hasPersonInfo,
            // and isVerified picks between the result panel and the entry form.
            tvNameVerify = getNameTv("实名认证", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasPersonInfo) {
                        if (isVerified()) {
                            idVerifyResultView.setData(trueName, idCard);
                            changeView(contentView, idVerifyResultView);
                        } else {
                            idVerifyView.setData(getUserInfo());
                            changeView(contentView, idVerifyView);
                        }
                    }
                }
            });
            leftLayout.addView(tvNameVerify, verifylp);

            RelativeLayout.LayoutParams jianhulp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            jianhulp.setMargins(nameMargin / 2, nameMargin, nameMargin, nameMargin);
            jianhulp.addRule(RelativeLayout.RIGHT_OF, tvNameVerify.getId());
            jianhulp.addRule(RelativeLayout.BELOW, tvName.getId());
            tvJianhu = getNameTv("家长监护", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://login.gamesdk.example/wap/redirect?url=" + "https://m.activity.gamesdk.example/jzjh" + "&uid=" + uid + "&token=" + usertoken;
                    subWebView.setUrl("家长监护", url, true);
                    currentIndex = 9;
                    changeView(currGroup, subWebView);
                }
            });
            leftLayout.addView(tvJianhu, jianhulp);
        } else {
            // The older landscape layout is a horizontal row: a fixed-width left column, a one-dp
            // separator, and a right area holding the open or download button and a tip line.
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout linearLayoutleft = new LinearLayout(activity);
            linearLayoutleft.setGravity(Gravity.CENTER);
            linearLayoutleft.setOrientation(LinearLayout.VERTICAL);
            linearLayoutleft.setBackground(Util.getRoundBg(Color.parseColor("#f3f3f3"), 20));

            LinearLayout centerlinner = new LinearLayout(activity);
            centerlinner.setBackgroundColor(Color.parseColor("#f3f3f3"));
            centerlinner.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil
                    .dip2px(activity, 1), LinearLayout.LayoutParams.MATCH_PARENT));


            linearLayoutRight = new RelativeLayout(activity);
            linearLayoutRight.setBackgroundColor(Color.parseColor("#f3f3f3"));
            LinearLayout.LayoutParams rightparmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayoutRight.setLayoutParams(rightparmas);


            llzbcj = new LinearLayout(activity);
            llzbcj.setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#ffffff"), 0, 0, 20, 0, 0, 0));
            llzbcj.setOrientation(LinearLayout.VERTICAL);
            llzbcj.setGravity(Gravity.CENTER);
            // The three left blocks share height by weights 4, 4 and 2 of 10. For example, a 900
            // px column gives about 360, 360 and 180 px before the one-dp top margins.
            LinearLayout.LayoutParams zbcjprams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 4);

            llzbcj.setLayoutParams(zbcjprams);
            ImageView zbcjImg = new ImageView(activity);
            zbcjImg.setImageDrawable(BackGroudSeletor.getdrawble("img_zbcj", activity));
            zbcjImg.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 48), DensityUtil.dip2px(activity, 48)));
            TextView zbcjText = new TextView(activity);
            zbcjText.setText("主播抽奖");
            zbcjText.setGravity(Gravity.CENTER);
            zbcjText.setTextColor(Color.parseColor("#333333"));
            llzbcj.addView(zbcjImg);
            llzbcj.addView(zbcjText);
            llzbcj.setId(getId());
            llzbcj.setOnClickListener(this);
            linearLayoutleft.addView(llzbcj);

            llcenter = new LinearLayout(activity);
            llcenter.setBackgroundColor(Color.parseColor("#ffffff"));
            llcenter.setOrientation(LinearLayout.VERTICAL);
            llcenter.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams grzx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 4);
            grzx.setMargins(0, DensityUtil.dip2px(activity, 1), 0, 0);
            llcenter.setLayoutParams(grzx);
            ImageView imgCenter = new ImageView(activity);
            imgCenter.setImageDrawable(BackGroudSeletor.getdrawble("img_grzx", activity));
            imgCenter.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 48), DensityUtil.dip2px(activity, 48)));
            TextView centerText = new TextView(activity);
            centerText.setText("个人中心");
            centerText.setTextColor(Color.parseColor("#333333"));
            centerText.setGravity(Gravity.CENTER);
            llcenter.addView(imgCenter);
            llcenter.addView(centerText);
            linearLayoutleft.addView(llcenter);
            llcenter.setId(getId());
            llcenter.setOnClickListener(this);


            LinearLayout lljzjh = new LinearLayout(activity);
            lljzjh.setGravity(Gravity.CENTER);
            lljzjh.setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#ffffff"), 0, 0, 0, 0, 0, 20));
            lljzjh.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams jzjhprams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
            jzjhprams.setMargins(0, DensityUtil.dip2px(activity, 1), 0, 0);
            lljzjh.setLayoutParams(jzjhprams);
            ImageView imgjzjh = new ImageView(activity);
            imgjzjh.setImageDrawable(BackGroudSeletor.getdrawble("img_jzjh", activity));
            imgjzjh.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 18), DensityUtil.dip2px(activity, 18)));
            TextView jzjhText = new TextView(activity);
            jzjhText.setText("家长监护");
            LinearLayout.LayoutParams jzjhparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            jzjhparms.setMargins(DensityUtil.dip2px(activity, 4), 0, 0, 0);
            jzjhText.setLayoutParams(jzjhparms);
            jzjhText.setTextColor(Color.parseColor("#333333"));
            lljzjh.addView(imgjzjh);
            lljzjh.addView(jzjhText);
            linearLayoutleft.addView(lljzjh);


            lljzjh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "https://login.gamesdk.example/wap/redirect?url=" + "https://m.activity.gamesdk.example/jzjh" + "&uid=" + uid + "&token=" + usertoken;
                    subWebView.setUrl("家长监护", url, true);
                    currentIndex = 9;
                    changeView(currGroup, subWebView);
                }
            });


            RelativeLayout lldownd = new RelativeLayout(activity);
            lldownd.setGravity(Gravity.RIGHT);
            lldownd.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView imageView = new ImageView(activity);
            // If the package passed here is installed, the button launches it through openPackage;
            // otherwise it loads the app-version bean's download URL into subWebView as page 9.
            // That branch does nothing before societyInfo arrives.
            if (isAppInstalled(activity, "com.syzs.app")) {
                imageView.setImageDrawable(BackGroudSeletor.getdrawble("btn_open", activity));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPackage(activity, "com.syzs.app");
                    }
                });
            } else {
                imageView.setImageDrawable(BackGroudSeletor.getdrawble("btn_down", activity));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (societyInfo != null) {
                            String url = societyInfo.getAppVersioDataBean().getAndroid_url();
                            subWebView.setUrl("手游助手下载", url, true);
                            currentIndex = 9;
                            changeView(currGroup, subWebView);
                        }
                    }
                });
            }
            RelativeLayout.LayoutParams imgDownprams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 122), DensityUtil.dip2px(activity, 55));

            // Margins are proportional to viewHeight on a 320-unit scale. For example, viewHeight
            // 960 gives a top margin of 72 px and a right margin of 60 px.
            imgDownprams.setMargins(0, viewHeight * 24 / 320, viewHeight * 20 / 320, 0);
            imageView.setLayoutParams(imgDownprams);
            tishi = new TextView(activity);

            RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 28));
            // The tip line sits 80/320 of viewHeight from the top, 240 px for viewHeight 960; its
            // text is set by loadData.
            prams.setMargins(DensityUtil.dip2px(activity, 20), viewHeight * 80 / 320, DensityUtil.dip2px(activity, 20), 0);

            tishi.setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#fef2d2"), 0, 0, DensityUtil.dip2px(activity, 10)));
            tishi.setGravity(Gravity.CENTER);
            tishi.setTextColor(Color.parseColor("#f76b39"));
            tishi.setTextSize(12);

            tishi.setLayoutParams(prams);
            lldownd.addView(imageView);
            linearLayoutRight.addView(lldownd);
            linearLayoutRight.addView(tishi);

            // After layout, logs llzbcj's measured height once.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llzbcj.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = llzbcj.getHeight();
                    Log.e("llzbcj==111======", "" + height);

                }
            });

            Log.e("llzbcj===222=====", "" + (viewHeight / 3 + 16));
            // The left column is viewHeight / 3 + 16 px wide. For example, viewHeight 960 gives
            // 336 px, and the right area takes the remaining width.
            linearLayoutleft.setLayoutParams(new LinearLayout.LayoutParams(viewHeight / 3 + 16, LinearLayout.LayoutParams.MATCH_PARENT));

            linearLayout.addView(linearLayoutleft);
            linearLayout.addView(centerlinner);
            linearLayout.addView(linearLayoutRight);
            leftLayout.addView(linearLayout);
        }
    }

    /**
     * Verified means both the ID card and the real name are non-empty. Both are filled from the
     * bind-status response or from setIDIdentity.
     */
    public boolean isVerified() {
        return !isEmpty(idCard) && !isEmpty(trueName);
    }

    /**
     * Creates a blue 14 sp text link with the given handler and an id taken from getId().
     */
    private TextView getNameTv(String text, OnClickListener listener) {
        TextView textView = new TextView(getContext());
        textView.setId(getId());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#3498db"));
        textView.setTextSize(14);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Creates a centred 12 sp grey label on a stroked background built by Util.setStokenBg from a
     * one-dp and a five-dp value and two colors.
     */
    private TextView makeTextButton(String bg, String text) {
        TextView textView = new TextView(getContext());
        textView.setId(getId());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundDrawable(Util.setStokenBg(DensityUtil.dip2px(getContext(), 1), DensityUtil.dip2px(getContext(), 5), Color.parseColor("#cccccc"), Color.parseColor("#F8F8F8")));
        return textView;
    }

    /**
     * Stacks three right-aligned buttons. Each is two item heights wide less 20 dp, and the first
     * two are one item high less 5 dp, where an item is a third of viewHeight less 2 dp. For
     * example, viewHeight 960 at density 3 gives item 314 px, width 568 px and height 299 px; the
     * third button fills the remaining height.
     */
    private void addRightView(RelativeLayout parent) {
        int itemHeight = viewHeight / 3 - DensityUtil.dip2px(getContext(), 2);
        userCenterButton = makeButton(new String[]{"btn_yonghu_n", "btn_yonghu_p"});
        RelativeLayout.LayoutParams userCenterlp = new RelativeLayout.LayoutParams(itemHeight * 2 - DensityUtil.dip2px(getContext(), 20), itemHeight - DensityUtil.dip2px(activity, 5));
        userCenterlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativerootView.addView(userCenterButton, userCenterlp);

        luntanButton = makeButton(new String[]{"btn_luntan_n", "btn_luntan_p"});
        RelativeLayout.LayoutParams luntanlp = new RelativeLayout.LayoutParams(itemHeight * 2 - DensityUtil.dip2px(getContext(), 20), itemHeight - DensityUtil.dip2px(activity, 5));
        luntanlp.addRule(RelativeLayout.BELOW, userCenterButton.getId());
        luntanlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        luntanlp.topMargin = DensityUtil.dip2px(getContext(), 1);
        luntanlp.bottomMargin = DensityUtil.dip2px(getContext(), 1);
        mRelativerootView.addView(luntanButton, luntanlp);

        huodongButton = makeButton(new String[]{"btn_zhuanti_n", "btn_zhuanti_p"});
        RelativeLayout.LayoutParams huodonglp = new RelativeLayout.LayoutParams(itemHeight * 2 - DensityUtil.dip2px(getContext(), 20), RelativeLayout.LayoutParams.MATCH_PARENT);
        huodonglp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        huodonglp.addRule(RelativeLayout.BELOW, luntanButton.getId());
        mRelativerootView.addView(huodongButton, huodonglp);
    }

    /**
     * Creates a button whose background comes from BackGroudSeletor.createBgByImagedrawble using
     * the given image names, with this view as listener so click2Wv can match it by id.
     */
    private Button makeButton(String[] imagename) {
        Button button = new Button(getContext());
        button.setId(getId());
        button.setBackgroundDrawable(BackGroudSeletor.createBgByImagedrawble(imagename, getContext()));
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Forward transition: the old panel slides left and out while the new one slides in from the
     * right, both over 500 ms across the full screen width. The old panel is pushed onto stack for
     * back navigation, and the close icon shows only when the main card is in front.
     */
    public void changeView(ViewGroup from, ViewGroup to) {
        TranslateAnimation traOut = new TranslateAnimation(0, -mScreenWidth, 0, 0);
        traOut.setDuration(500);
        TranslateAnimation traIn = new TranslateAnimation(mScreenWidth, 0, 0, 0);
        traIn.setDuration(500);

        from.setAnimation(traOut);
        from.setVisibility(GONE);

        to.setAnimation(traIn);
        to.setVisibility(VISIBLE);

        push2Stack(from);
        setLastView(to);
        closeIcon.setVisibility(to == contentView ? VISIBLE : GONE);
    }

    public void setLastView(ViewGroup viewGroup) {
        currGroup = viewGroup;
    }

    public void push2Stack(ViewGroup viewGroup) {
        stack.push(viewGroup);
    }

    /**
     * Flags that the user left for the activity screen, asks the host activity to open it with the
     * community as origin, and hides the dialog.
     */
    public void toActive() {
        isOutSide = true;
        activity.TOActive(ActiveView.Origin.SOCITY);
        dialogView.show(false);

    }

    /**
     * With all set, pops and returns to a single stack entry with no other checks. Otherwise the
     * order is: share overlay, then dialog, then a sub-panel's own back path, and finally
     * finishing the activity and clearing the stack when the main card is already in front.
     */
    public void goBack(boolean all) {
        if (all) {
            if (stack.size() > 0) {
                backView(currGroup, stack.pop());
            }
        } else {
            if (shareView.getVisibility() == VISIBLE) {
                shareView.show(false);
            } else if (dialogView.getVisibility() == VISIBLE) {
                dialogView.show(false);
            } else if (currGroup != contentView) {
                back();
            } else {
                activity.finish();
                stack.clear();
            }
        }
    }

    /**
     * Slides straight back to the main card without touching the stack.
     */
    public void backAll() {
        backView(currGroup, contentView);
    }

    /**
     * Reloads the stored user type and passes it to GYSdk.changeUserType.
     */
    public void refreshUserInfo() {
        usertype = SpUtil.getInstance(getContext()).getUserType();
        GYSdk.changeUserType(usertype);
    }

    /**
     * Stores the verified identity so isVerified turns true once both values are non-empty.
     */
    public void setIDIdentity(String name, String id) {
        trueName = name;
        idCard = id;
    }

    /**
     * An open user-center dialog is closed first, and closing it uses up the back press. Next the
     * web page's own history is used, and only then is a panel popped. With an empty stack nothing
     * happens.
     */
    private void back() {
        if (stack.size() > 0) {
            if (userCenterView.closeUserCenterDialog()) {

            } else {
                if (subWebView.canGoBack()) {
                    subWebView.goBack();
                } else {
                    backView(currGroup, stack.pop());
                }
            }
        }
    }

    /**
     * Reverse transition: the panel being left slides right and out while the target enters from
     * the left, over 500 ms, and nothing is pushed onto stack. When the entry animation ends, the
     * close icon visibility is updated and subWebView's page is cleared.
     */
    public void backView(final ViewGroup from, final ViewGroup to) {
        int distance = 0;
        TranslateAnimation traIn = new TranslateAnimation(-mScreenWidth, distance, 0, 0);
        TranslateAnimation traOut = new TranslateAnimation(distance, mScreenWidth, 0, 0);
        traIn.setDuration(500);
        traOut.setDuration(500);
        from.setAnimation(traOut);
        from.setVisibility(GONE);

        to.setAnimation(traIn);
        to.setVisibility(VISIBLE);
        setLastView(to);
        currGroup = to;
        traIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                closeIcon.setVisibility(to == contentView ? VISIBLE : GONE);
                subWebView.clearPage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Starts the share through the activity and, only when the app check passes, registers a
     * one-shot receiver for the share result. A type of 0 marks success, closes the share panel
     * and reports it. The receiver unregisters after its first broadcast whatever the type, and
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    public void wxShare(final MockData.DataBean.WxCommon wxCommon, final boolean isCircle) {
        activity.wxShare(wxCommon, isCircle);
        if (activity.isWXAppInstalledAndSupported()) {
            IntentFilter intentFilter = new IntentFilter("com.jalvero.gamesdk.share");
            getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent.getIntExtra("GYSDK_SHARE_STR_TYPE", -1) == 0) {
                        shareView.show(false);
                        shareView.shareSuccess(wxCommon);
                    }
                    getContext().unregisterReceiver(this);
                }
            }, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

    }

    /**
     * Two-stage wait. The first receiver listens for the share-start action; if
     * WBShareActivity.installWb is set it registers a second one-shot receiver for the result, and
     * then it removes itself. shareBean must already be loaded, because the app key is read from
     * it.
     */
    public void wbShare(final MockData.DataBean.MicroblogBean microblogBean) {
        activity.wbShare(shareBean.getData().getWeibo_app_key(), microblogBean);
        IntentFilter intentFilter = new IntentFilter("com.jalvero.gamesdk.share.start");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WBShareActivity.installWb) {
                    IntentFilter intentFilter = new IntentFilter("com.jalvero.gamesdk.share");
                    getContext().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (intent.getIntExtra("GYSDK_SHARE_STR_TYPE", -1) == 0) {
                                shareView.show(false);
                                shareView.shareSuccess(microblogBean);
                            }
                            getContext().unregisterReceiver(this);
                        }
                    }, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                }
                getContext().unregisterReceiver(this);
            }
        }, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Delegates entirely to the activity, which reports results through the given IUiListener.
     */
    public void qqShare(MockData.DataBean.WxCommon wxCommon, boolean zone, String appid, IUiListener listener) {
        activity.qqShare(wxCommon, zone, appid, listener);
    }


    /**
     * Ignores every tap until the society data has loaded. The close icon finishes the activity
     * and stops and drops the landscape animation. Any other id goes to click2Wv, and exceptions
     * thrown there, for example from a missing bean, are caught and logged instead of crashing.
     */
    @Override
    public void onClick(View v) {
        if (societyInfo != null) {
            int id = v.getId();
            if (id == closeIcon.getId()) {
                activity.finish();
                if (anim != null) {
                    anim.stop();
                    anim = null;
                }
            } else {
                try {
                    click2Wv(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("SocietyView========", e.toString());
                }

            }
        }
    }

    /**
     * Shows the activity panel, lets it display its error state, and records the act_click event.
     */
    private void onActivityClick() {
        changeView(currGroup, activeEventView);
        activeEventView.toastError();
        collect("act_click");
    }

    /**
     * Opens userCenterView with its title bar visible and records kefu_click.
     */
    private void onKefuClick() {
        changeView(currGroup, userCenterView);
        userCenterView.getTitleView().setVisibility(VISIBLE);
        collect("kefu_click");
    }

    /**
     * Maps the tapped id to a destination: 3 forum, 5 homepage, 7 draw, 8 super VIP, 10 the pos_1
     * page; 9 is used by other entry points. User center, activity and kefu switch panels and
     * return early. Everything else falls through to the shared loader at the end.
     */
    private void click2Wv(int id) {
        String title = null;
        String url = null;
        boolean login = false;
        int index = 0;
        if (Constants.IS_PORTRAIT) {
            //竖屏
            if (id == userCenterButton.getId()) {
                // Opens the native centerView instead of a web page, and only after the bind
                // status has loaded; it returns before the shared loader either way.
                if (hasPersonInfo) {
                    collect("account_set_click");
                    login = societyInfo.getUser_center().getLogin().equals("1");
                    url = societyInfo.getUser_center().getUrl();
                    centerView.initData(uid, usertoken, userName, usertype);
                    centerView.showFunction();
                    changeView(currGroup, centerView);
                }
                return;
            } else if (id == luntanButton.getId()) {
                index = 3;
                collect("bbs_click");
                title = "游戏论坛";
                login = societyInfo.getBbs().getLogin().equals("1");
                url = societyInfo.getBbs().getUrl();
            } else if (id == huodongButton.getId()) {
                onActivityClick();
                return;
            } else if (id == cj_btn.getId()) {
                index = 7;
                collect("act_btn_click");
                title = "主播抽奖";
                login = false;
                // The draw page URL is built locally with slug, uid, user token, device uuid and
                // app key already in the query, so it skips the login redirect.
                url = "https://m.activity.gamesdk.example/sdk/wap/draw?slug=" + Constants.SLUG + "&uid=" + uid + "&usertoken=" + usertoken + "&uuid=" + GYSdkUtil.getUUid(getContext()) + "&appkey=" + Constants.APP_KEY;
            } else if (id == vip_btn.getId()) {
                index = 8;
                collect("supervip_btn_click");
                title = "超级VIP";
                login = societyInfo.getSuper_vip().getLogin().equals("1");
                url = societyInfo.getSuper_vip().getUrl();
            } else if (id == red_btn.getId()) {
                index = 10;
                collect("supervip_btn_click");
                title = "现金红包";
                login = societyInfo.getPos_1().getLogin().equals("1");
                url = societyInfo.getPos_1().getUrl();
                // Appends the device uuid with "&" if a "?" appears after the first character,
                // otherwise with "?". For example, "a?x=1" becomes "a?x=1&uuid=…" and "a/b"
                // becomes "a/b?uuid=…".
                if (!isEmpty(url)) {
                    String separator = null;
                    if (url.indexOf("?") > 0) separator = "&";
                    else separator = "?";
                    url = url + separator + "uuid=" + GYSdkUtil.getUUid(getContext());
                }
            } else if (id == tvGuanWang.getId()) {
                index = 5;
                collect("gw_click");
                title = "官网";
                url = societyInfo.getHomepage().getUrl();
                login = societyInfo.getHomepage().getLogin().equals("1");
            } else if (id == tvKefu.getId()) {
                onKefuClick();
                return;
            } else if (id == cjButton.getId()) {
                index = 7;
                collect("act_btn_click");
                title = "主播抽奖";
                login = false;
                url = "https://m.activity.gamesdk.example/sdk/wap/draw?slug=" + Constants.SLUG + "&uid=" + uid + "&usertoken=" + usertoken + "&uuid=" + GYSdkUtil.getUUid(getContext()) + "&appkey=" + Constants.APP_KEY;
            } else if (id == vipButton.getId()) {
                index = 8;
                collect("supervip_btn_click");
                title = "超级VIP";
                login = societyInfo.getSuper_vip().getLogin().equals("1");
                url = societyInfo.getSuper_vip().getUrl();
            } else if (id == redButton.getId()) {
                index = 10;
                collect("supervip_btn_click");
                title = "现金红包";
                login = societyInfo.getPos_1().getLogin().equals("1");
                url = societyInfo.getPos_1().getUrl();
                if (!isEmpty(url)) {
                    String separator = null;
                    if (url.indexOf("?") > 0) separator = "&";
                    else separator = "?";
                    url = url + separator + "uuid=" + GYSdkUtil.getUUid(getContext());
                }
            }
        } else {
            // Null checks are needed here because which buttons exist depends on ISNEWSOCIETY; &&
            // binds tighter than ||, so each pair checks its own view.
            if (userCenterButton != null && id == userCenterButton.getId() || (llcenter != null && id == llcenter.getId())) {
                if (hasPersonInfo) {
                    collect("account_set_click");
                    login = societyInfo.getUser_center().getLogin().equals("1");
                    url = societyInfo.getUser_center().getUrl();
                    centerView.initData(uid, usertoken, userName, usertype);
                    centerView.showFunction();
                    changeView(currGroup, centerView);
                }
                return;
            } else if (luntanButton != null && id == luntanButton.getId()) {
                index = 3;
                collect("bbs_click");
                title = "游戏论坛";
                login = societyInfo.getBbs().getLogin().equals("1");
                url = societyInfo.getBbs().getUrl();
            } else if (huodongButton != null && id == huodongButton.getId()) {
                onActivityClick();
                return;
            } else if (tvGuanWang != null && id == tvGuanWang.getId()) {
                index = 5;
                collect("gw_click");
                title = "官网";
                url = societyInfo.getHomepage().getUrl();
                login = societyInfo.getHomepage().getLogin().equals("1");
            } else if (tvKefu != null && id == tvKefu.getId()) {
                onKefuClick();
                return;
            } else if (cjButton != null && id == cjButton.getId() || (llzbcj != null && id == llzbcj.getId())) {
                index = 7;
                collect("act_btn_click");
                title = "主播抽奖";
                login = false;
                url = "https://m.activity.gamesdk.example/sdk/wap/draw?slug=" + Constants.SLUG + "&uid=" + uid + "&usertoken=" + usertoken + "&uuid=" + GYSdkUtil.getUUid(getContext()) + "&appkey=" + Constants.APP_KEY;
            } else if (id == vipButton.getId()) {
                index = 8;
                collect("supervip_btn_click");
                title = "超级VIP";
                login = societyInfo.getSuper_vip().getLogin().equals("1");
                url = societyInfo.getSuper_vip().getUrl();
            } else if (id == redButton.getId()) {
                index = 10;
                collect("supervip_btn_click");
                title = "现金红包";
                login = societyInfo.getPos_1().getLogin().equals("1");
                url = societyInfo.getPos_1().getUrl();
                if (!isEmpty(url)) {
                    String separator = null;
                    if (url.indexOf("?") > 0) separator = "&";
                    else separator = "?";
                    url = url + separator + "uuid=" + GYSdkUtil.getUUid(getContext());
                }
            }
        }
        // An empty URL only shows a toast. Otherwise the page reloads only when the destination
        // differs from the previous one; for example, homepage then draw gives 5 != 7 and reloads.
        if (!isEmpty(url)) {
            if (login) url = "https://login.gamesdk.example/wap/redirect?url=" + url + "&uid=" + uid + "&token=" + usertoken;

            subWebView.setUrl(title, url, currentIndex != index);
            currentIndex = index;
            changeView(currGroup, subWebView);
        } else {
            toast("敬请期待");
        }
    }

    /**
     * Sends a BI event through BIHelper.onSetEvent with fixed 1 and "123" arguments.
     */
    private void collect(String event) {
        BIHelper.onSetEvent(activity, 1, event, "123");
    }

    /**
     * Serves the carousel pages from imageViews and reports no pages while the list is null.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removes the page view from the pager's parent when the pager has one, and from the
         * container otherwise.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewGroup pagerParent = (ViewGroup) container.getParent();
            if (pagerParent != null) {
                pagerParent.removeView(imageViews.get(position));
            } else {
                container.removeView(imageViews.get(position));
            }
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (imageViews.get(position % imageViews.size()).getParent() != null) {
                ((ViewPager) imageViews.get(position % imageViews.size()).getParent()).removeView(imageViews.get(position % imageViews.size()));
            }
            try {
                mAutoScrollViewPager.addView(imageViews.get(position % imageViews.size()), 0);
            } catch (Exception e) {
            }

            imageViews.get(position % imageViews.size()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return imageViews.get(position % imageViews.size());
        }


    }

    /**
     * Treats NameNotFoundException from getPackageInfo as "not installed"; any other outcome
     * counts as installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = true;
        PackageManager packageManager = context.getPackageManager(); // 获取packagemanager
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Launches the app only when both its package context and its launcher intent resolve, and
     * reports whether it did.
     */
    public static boolean openPackage(Context context, String packageName) {
        Context pkgContext = getPackageContext(context, packageName);
        Intent intent = getAppOpenIntentByPackageName(context, packageName);
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Lists every launcher activity on the device and keeps the first whose package matches,
     * returning null when none does. FLAG_ACTIVITY_NEW_TASK lets the intent be started from a
     * non-activity context.
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        String mainAct = null;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    /**
     * Returns the given context for its own package. For any other package it creates a package
     * context with CONTEXT_IGNORE_SECURITY and CONTEXT_INCLUDE_CODE, and returns null when the
     * package is missing.
     */
    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }
}
