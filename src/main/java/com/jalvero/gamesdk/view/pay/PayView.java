/*
 * Builds a full-screen recharge view inside SDKActivity: a title bar with a popup menu, a column
 * of payment-method buttons on the left, and on the right the amount, a description and a pay
 * button, plus hidden overlays for a web page, card-entry forms and a message dialog. Clicking a
 * method button stores its code in payWay and restyles the list. Clicking the pay button checks
 * the user type and real-name status, then either hands money, productname, serverid and roleid to
 * an activity pay method or opens an H5 web view. Results come back through the JalveRoPayCallBack
 * methods, which show the message dialog, record an IndentInfo row and notify or finish the
 * activity. The dialog's buttons go through OnOkClick and onCancleClick, whose action depends on
 * the shared flags finishOnOk, isExitYB and payStatus.
 */
package com.jalvero.gamesdk.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.base.Base;
import com.jalvero.gamesdk.bean.IndentInfo;
import com.jalvero.gamesdk.callback.JalveRoPayCallBack;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.constants.IndentConstants;
import com.jalvero.gamesdk.dao.IndentDao;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.Code;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.AccountView;
import com.jalvero.gamesdk.view.BaseRelativeLayout;
import com.jalvero.gamesdk.view.CustomerView;
import com.jalvero.gamesdk.view.IndentView;
import com.jalvero.gamesdk.view.MessageView;
import com.jalvero.gamesdk.view.TitleLayout;
import com.jalvero.gamesdk.view.pay.wxh5pay.WeChatWebView;
import com.jalvero.gamesdk.view.pay.wxh5pay.WxH5WebView;
import com.ss.android.common.lib.EventUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for every control it builds, as the pay callback handed to the
 * activity's pay methods, and as the MessageView listener, so all three kinds of event land in
 * this one object and share its fields.
 */
public class PayView extends BaseRelativeLayout implements View.OnClickListener,
        JalveRoPayCallBack, MessageView.OnMessageClickListener {

    /**
     * Prompt put into tvWarnning when the pay button is pressed in card mode before a card type is
     * chosen; popWindow compares the warning's current text with this exact string to tell this
     * prompt apart from the amount warning.
     */
    private static final String CHOICE_CARD_NUM = "请选择充值卡类型";
    /**
     * Shown in tvWarnning whenever the chosen card value rechargeMoney is below money, for example
     * a 30 card against an amount of 50.0.
     */
    private static final String CARD_MONEY_LESS = "充值卡面额小于当前充值金额，无法进行充值，请重新选择充值卡面额！";
    private static final int BLACK_TEXTCOLOR = Color.parseColor("#333333");
    private static final String TAG = "PayView";
	private SDKActivity activity;
	/**
	 * Self-reference handed to the H5 web views so they can reach this view, for example through
	 * setH5Result.
	 */
	public PayView payView;
	private LinearLayout root;
	/**
	 * Amount charged, in yuan. It starts as the caller's value and is replaced by the discounted
	 * price once loadData succeeds, so every pay call and card check made after that uses the
	 * discounted amount.
	 */
	private float money;
	private String uid, token, serverid, roleid;
	public String productname;
	public String extstring;
	private TitleLayout mTitleLayout;

	LinearLayout contentLayout;
	LinearLayout dialogView;
	TextView aliButton, wxH5_btn, wxButton, yibaoButton, dkButton,
			wx_h5_official_btn;
	private LinearLayout.LayoutParams contentlp; // 充值对应的线性布局

	TextView content;
	TextView tv_intro;
	LinearLayout bottom;

	private IndentView indentView;
	private CustomerView customerView;
	private AccountView accountView;
	public TextView payButton;
	private TextView tv_account, tv_transaction, tv_staff;
	TextView tvWarnning;

	private WebView mWebView;

	private int width;
	private PopupWindow pop;
	private RelativeLayout customerLayout, dkLayout; // 充值名称相关
	private RelativeLayout secondDkLayout; // 充值信息相关

	/**
	 * Face value of the selected card: 30, 50 or 100. It stays 0 until a radio button is checked,
	 * and while it is 0 the card flow in onClick does not advance.
	 */
	private int rechargeMoney; // 充值金额
	private EditText etCardNum, etCardPass, etCode; // 充值信息相关
	private RadioGroup radioGroup;
	private RadioButton rb30, rb50, rb100; // 充值金额

	private LinearLayout rightLayout;
	private MessageView messageView;
	private PayPopupWindow popupWindow;
	/**
	 * Code of the chosen card type, such as MOBILE. It stays empty until an item is picked in the
	 * popup, and while empty the pay button shows CHOICE_CARD_NUM instead of advancing.
	 */
	private String cardCode; // 充值卡类型编码
	/**
	 * Step of the card flow: 0 while choosing type and value, 1 after the first accepted press
	 * shows the entry form, 2 or more once the entered card data is being validated. showDklayout
	 * resets it to 0.
	 */
	private int process; // 流程
	private List<CardType> cardTypes = new ArrayList<CardType>();
	private TextView tipsTv;
	/**
	 * Text of the captcha last drawn into vcode; etCode is compared with it, ignoring case, before
	 * a card payment is confirmed.
	 */
	private String currCode; // 当前验证码
	private ImageView vcode; // 验证码视图

	/**
	 * Orientation passed to the constructor. SCREEN_VERTICAL picks the portrait card layout and
	 * the horizontal menu background; any other value picks the landscape ones.
	 */
	int SCREEN_STATE = SCREEN_HORIZONTAL;
	public final static int SCREEN_VERTICAL = 0;
	public final static int SCREEN_HORIZONTAL = 1;
	/**
	 * Selected payment method. refreshButton reads it to highlight a button, and the pay-button
	 * branch of onClick reads it to pick a flow; values outside 0 to 5 match no branch there.
	 */
	int payWay = 0; // 0 alipay 1 wxpay,2 银行卡（易宝）,3充值卡,4 微信H5,5 官方微信H5
	/**
	 * Last result code received in onFinished, or 0 after invokeDKPay. It stays -1 until then, and
	 * -1 is what OnOkClick passes to notifyPayResult when the user confirms abandoning the
	 * payment.
	 */
	int payStatus = -1;
	int version = 0;
	/**
	 * Any value other than -1 makes both back paths finish the activity at once instead of asking.
	 * It becomes 2 when an H5 view opens, and 0 or 1 through setH5Result.
	 */
	public int wxH5Result = -1;// 记录微信H5支付状态，0(成功)1（失败）2（支付中）
	/**
	 * Text colour of content saved while a method is shown as unavailable. -1 means nothing is
	 * saved; aliPay restores the saved colour and clears it when the method is available again.
	 */
	private int currentTextColor = -1;
	/**
	 * When true, the dialog's OK button reports payStatus to the activity and finishes it, instead
	 * of starting a card payment or just closing the dialog.
	 */
	private boolean finishOnOk = false;
	private TextView textmoney;
	private TextView tv_originPrice;
	private String order_name;
	/**
	 * True while the dialog asks whether the bank-card web page payment is done. In that state OK
	 * finishes the activity and cancel closes the web page, regardless of payStatus.
	 */
	private boolean isExitYB = false;

	public WxH5WebView mWxH5WebView;
	public WeChatWebView mWeChatWebView;

	public PayView(Context context, int state, float money, String uid,
			String token, String productname, String serverid, String roleid,
			String extstring) {

		super(context);

		// The context is cast to SDKActivity, so constructing this view with any other Context
		// type fails here with a ClassCastException.
		this.activity = (SDKActivity) context;
		this.payView = this;
		this.SCREEN_STATE = state;
		this.money = money;
		this.uid = uid;
		this.token = token;
		this.productname = productname;
		this.serverid = serverid;
		this.roleid = roleid;
		this.extstring = extstring;

		// Screen width in pixels at construction time, kept in the width field.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;

		root = new LinearLayout(activity);

		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		addView(root, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// init must run before loadData, because the discount reply writes into tv_intro,
		// textmoney and tv_originPrice, which only init creates.
		init();

		loadData();

	}

	/**
	 * Requests the sale info for productname. On reply it fills the discount banner and replaces
	 * money with the discounted price; the reply arrives later, so anything shown or paid before
	 * then uses the original amount.
	 */
	private void loadData() {

		GYSdkUtil.Goodssale(productname, new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
		                // A reply that is not valid JSON ends in the JSONException handler, which
		                // leaves the original price on screen and money unchanged.
		                JSONObject jsonobject = new JSONObject(HttpResponse.getString(result));
		                Log.d("打折活动-----------", jsonobject.toString());
		                if (jsonobject.has("status")) {
		                    if (jsonobject.optString("status").equals("success")) {
		                        tv_intro.setText(jsonobject.optString("intro"));
		                        // Prices arrive as whole cents; optInt reads a missing key as 0.
		                        int discountCents = jsonobject.optInt("discount_price");
		                        int originCents = jsonobject.optInt("origin_price");
		                        // Float division turns cents into yuan for display: 648 cents
		                        // gives 6.48 and 600 cents gives 6.0, shown as "6.0元".
		                        textmoney.setText((float) discountCents / 100 + "元");
		                        tv_originPrice.setText("原价:" + (float) originCents / 100 + "元");
		                        tv_originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置删除线
		                        // From here on, the pay calls and the card amount checks compare
		                        // against the discounted amount rather than the constructor's.
		                        money = (float) discountCents / 100;


		                    }else{
		                        tv_originPrice.setVisibility(GONE);
		                        tv_intro.setVisibility(GONE);
		                    }
		                    // Read whenever a status key exists, even when the status is not
		                    // success, and written to the global Constants.GAME_NAME; a missing
		                    // key stores an empty string.
		                    order_name = jsonobject.optString("order_name");
		                    Constants.GAME_NAME = order_name;
		                }
		            } catch (JSONException e) {
		                Log.d("----------", "json解析异常。。。。");
		                e.printStackTrace();
		            }
			}


		});
	}

	/**
	 * Builds the whole widget tree, and the order of steps matters because later steps use views
	 * made earlier. refreshButton needs all six method buttons, the scroll area is placed above
	 * payButton's id, and initWebView adds into customerLayout, which exists only near the end.
	 */
	public void init() {
		version = Build.VERSION.SDK_INT;

		mTitleLayout = new TitleLayout(activity);
		mTitleLayout.setTitleBg(Color.parseColor("#f5f5f5"));
		mTitleLayout.setLeftImage(BackGroudSeletor
				.getdrawble("gy_image_back", getContext()));
		mTitleLayout.setRightImage(BackGroudSeletor.getdrawble("icon_menu",
				activity));

		mTitleLayout.setTitleText("2144充值中心");
		mTitleLayout.setBottomLineColor(Color.parseColor("#cccccc"));
		mTitleLayout.init();

		// Back arrow closes the top-most overlay in a fixed order: customer view, transaction
		// list, account view, then web page. With none of them open, it finishes at once if an H5
		// payment was started, and otherwise asks whether to abandon the payment.
		mTitleLayout.setOnLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (customerView != null
						&& customerView.getVisibility() == View.VISIBLE) {
					// The customer view closes in two steps: the first press only hides its detail
					// text, the second hides the view itself.
					if (customerView.tv_content.getVisibility() == View.VISIBLE) {
						customerView.tv_content.setVisibility(View.GONE);
					} else {
						customerView.setVisibility(View.GONE);
					}
					mTitleLayout.setTitleTextAfterInit("2144充值中心");
				} else if (indentView != null
						&& indentView.getVisibility() == View.VISIBLE) {
					indentView.setVisibility(View.GONE);
					mTitleLayout.setTitleTextAfterInit("2144充值中心");
					mTitleLayout.setRightVisibility(View.VISIBLE);
				} else if (accountView != null
						&& accountView.getVisibility() == View.VISIBLE) {
					// An open inner panel of the account view is closed on its own, and the
					// handler returns early, skipping backMenu, so the menu icon stays as it is.
					if(accountView.ll_RootBackground != null && accountView.ll_RootBackground.getVisibility() == VISIBLE){
						accountView.ll_RootBackground.setVisibility(GONE);
						return;
					}
					accountView.setVisibility(View.GONE);
				}else if(mWebView != null && mWebView.getVisibility() == VISIBLE){
					adjustExitYBPay();
				} else if(wxH5Result != -1) {
					activity.finish();
				} else {
					finishOnOk = true;
					showResultView("2144支付", "支付尚未完成，您确定放弃此次支付吗？", 0, true);
				}

				// Restores the right menu icon only if no overlay, menu or web page is still
				// visible.
				backMenu();
			}
		});

		dialogView = new LinearLayout(activity);
		dialogView.setGravity(Gravity.NO_GRAVITY);
		dialogView.setOrientation(LinearLayout.VERTICAL);
		dialogView.setBackgroundColor(Color.parseColor("#000000"));
		// An alpha of 178 out of 255 makes the menu background about 70% opaque black.
		dialogView.getBackground().setAlpha(178);
		tv_account = new TextView(activity);
		tv_account.setText("账号管理");
		tv_account.setGravity(Gravity.CENTER);
		tv_account.setTextSize(16);
		tv_account.setTextColor(Color.BLACK);
		tv_account.setId(getId());
		tv_account.setClickable(true);
		tv_account.setOnClickListener(this);
		tv_account.setPadding(0, DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10));

		tv_transaction = new TextView(activity);
		tv_transaction.setText("交易明细");
		tv_transaction.setGravity(Gravity.CENTER);
		tv_transaction.setTextSize(16);
		tv_transaction.setTextColor(Color.WHITE);
		tv_transaction.setId(getId());
		tv_transaction.setClickable(true);
		tv_transaction.setOnClickListener(this);
		tv_transaction.setGravity(Gravity.CENTER);

		tv_staff = new TextView(activity);
		tv_staff.setText("客服服务");
		tv_staff.setGravity(Gravity.CENTER);
		tv_staff.setTextSize(16);
		tv_staff.setTextColor(Color.WHITE);
		tv_staff.setId(getId());
		tv_staff.setClickable(true);
		tv_staff.setOnClickListener(this);
		tv_staff.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams dvlp = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getContext(), 110),
				DensityUtil.dip2px(getContext(), 42));

		int pad = DensityUtil.dip2px(activity, 7);
		int top = DensityUtil.dip2px(activity, 5);

		// Both entries share dvlp, so each one is 110 by 42 dp.
		dialogView.addView(tv_transaction, dvlp);
		dialogView.addView(tv_staff, dvlp);
        dialogView.setVisibility(GONE);
		
		RelativeLayout.LayoutParams dialogLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialogLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A top margin of pad*5+top, which is 7 dp times five plus 5 dp or about 40 dp, places the
		// right-aligned menu that far below the top edge.
		dialogLp.setMargins(0, pad * 5 + top, 0, 0);
		addView(dialogView, dialogLp);

		// Menu icon creates the account, transaction and customer overlays on first use, hidden
		// and stacked in customerLayout on top of the content and the web view, then toggles the
		// menu. displayMenu only opens the menu once all three overlays exist.
		mTitleLayout.setOnRightClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				 ViewGroup.LayoutParams.MATCH_PARENT,
				 ViewGroup.LayoutParams.MATCH_PARENT);
				
				 if (null == accountView) {
				 accountView = new AccountView(activity);
				 accountView.setVisibility(View.GONE);
				 customerLayout.addView(accountView, params);
				 }
				 if (null == indentView) {
				 indentView = new IndentView(activity, uid, token);
				 indentView.setVisibility(View.GONE);
				 customerLayout.addView(indentView, params);
				 }

				 if (null == customerView) {
				 customerView = new CustomerView(activity);
				 customerView.setVisibility(View.GONE);
				
				 customerLayout.addView(customerView, params);
				 }
				displayMenu();
			}
		});
		
		messageView = new MessageView(activity, this);
		RelativeLayout.LayoutParams messageLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		messageView.setVisibility(View.GONE);
		// bottom is the row holding OK and cancel; keeping it lets the dialogs hide both buttons
		// at once through its visibility.
		bottom = (LinearLayout) messageView.okButton.getParent();
		
		// Added after dialogView, so the message overlay is drawn above the menu.
		addView(messageView, messageLp);
		
		RelativeLayout.LayoutParams params;

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(activity, 48));
		root.addView(mTitleLayout, params);

		contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);// 充值信息和充值选项布局

		LinearLayout leftLayout = new LinearLayout(activity);// 充值选项布局
		leftLayout.setOrientation(LinearLayout.VERTICAL);

		aliButton = new TextView(activity);
		aliButton.setGravity(Gravity.CENTER);
		wxButton = new TextView(activity);
		wxButton.setGravity(Gravity.CENTER);
		wxH5_btn = new TextView(activity);
		wx_h5_official_btn = new TextView(activity);
		wx_h5_official_btn.setGravity(Gravity.CENTER);
		yibaoButton = new TextView(activity);
		yibaoButton.setGravity(Gravity.CENTER);
		dkButton = new TextView(activity);
		dkButton.setGravity(Gravity.CENTER);

		aliButton.setId(getId());
		wxButton.setId(getId());
		wxH5_btn.setId(getId());
		wx_h5_official_btn.setId(getId());
		yibaoButton.setId(getId());
		dkButton.setId(getId());
		aliButton.setOnClickListener(this);
		wxButton.setOnClickListener(this);
		wxH5_btn.setOnClickListener(this);
		wx_h5_official_btn.setOnClickListener(this);
		yibaoButton.setOnClickListener(this);
		dkButton.setOnClickListener(this);

		aliButton.setSelected(true);
		aliButton.setText("支付宝");
		aliButton.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);
		wxButton.setText("微信支付");
		wxButton.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);
		wxH5_btn.setText("微信支付");
		wxH5_btn.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);
		wx_h5_official_btn.setText("微信官方支付");
		wx_h5_official_btn.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);
		yibaoButton.setText("银行卡");
		yibaoButton.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);
		dkButton.setText("充值卡");
		dkButton.setPadding(DensityUtil.dip2px(activity, 10), 0,
				DensityUtil.dip2px(activity, 10), 0);

		LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getContext(), 44));

		leftLayout.addView(aliButton, buttonLp);
		leftLayout.addView(wxButton, buttonLp);
		leftLayout.addView(wxH5_btn, buttonLp);
		leftLayout.addView(wx_h5_official_btn, buttonLp);
		leftLayout.addView(yibaoButton, buttonLp);
		// The card button joins the list only when Constants.DKPAYENABLE holds. It is created and
		// given a listener either way, so refreshButton and onClick can always address it.
		if (Constants.DKPAYENABLE) {
			leftLayout.addView(dkButton, buttonLp);
		}
		// Runs while payWay still has its default of 0, so the first button starts highlighted.
		refreshButton();

		if (SCREEN_STATE == SCREEN_VERTICAL) {
			leftLayout.setBackgroundDrawable(BackGroudSeletor.getdrawble(
					"subnav_horizon", activity));
		} else {
			leftLayout.setBackgroundDrawable(BackGroudSeletor.getdrawble(
					"subnav_vertical", activity));
		}

		RelativeLayout.LayoutParams leftLayoutLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		contentLayout.addView(leftLayout, leftLayoutLp);

        final int marginLeft = DensityUtil.dip2px(getContext(), 15);
		RelativeLayout rightroot = new RelativeLayout(activity);
		rightroot.setBackgroundColor(Color.WHITE);

		payButton = new TextView(activity);
		payButton.setGravity(Gravity.CENTER);
		payButton.setText("去支付宝支付");
		payButton.setTextSize(16);
		payButton.setId(getId());
		payButton.setOnClickListener(this);
		payButton.setTextColor(Color.WHITE);
		payButton.setBackgroundDrawable(Util.getRoundBg(
				Color.parseColor("#0cacff"),
				DensityUtil.dip2px(getContext(), 5)));
		RelativeLayout.LayoutParams payButtonLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 48));
		// The pay button is pinned to the bottom; the ABOVE rule on payButton's id below limits
		// the scroll area to the remaining height.
		payButtonLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		rightroot.addView(payButton, payButtonLp);

		RelativeLayout.LayoutParams scrollLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ScrollView rightLayoutS = new ScrollView(getContext());
		rightLayout = new LinearLayout(activity);
		rightLayout.setOrientation(LinearLayout.VERTICAL);

		rightroot.setPadding(marginLeft, marginLeft, marginLeft, marginLeft);
		scrollLp.addRule(RelativeLayout.ABOVE, payButton.getId());

		rightLayoutS.addView(rightLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		rightroot.addView(rightLayoutS, scrollLp);

		LinearLayout marginLayout = new LinearLayout(activity);
		marginLayout.setBackgroundColor(Color.parseColor("#fff4db"));
		TextView textView = new TextView(activity);
		textView.setTextSize(18);
		textView.setText("支付金额：");
		textView.setTextColor(BLACK_TEXTCOLOR);
		marginLayout.addView(textView);
		textmoney = new TextView(activity);
		// Shows the constructor's amount until loadData replaces it; an amount of 6.0 shows as
		// "6.0元".
		textmoney.setText(money + "元");
        textmoney.setTextSize(18);
		textmoney.setTextColor(Color.parseColor("#ff5757"));
		tv_originPrice = new TextView(activity);
		tv_originPrice.setTextSize(15);
		tv_originPrice.setTextColor(Constants.DefaultTextColor);
		LinearLayout linearLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams originPriceLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		originPriceLp.setMargins(20, 0, 0, 0);
		linearLayout.addView(tv_originPrice, originPriceLp);

		LinearLayout.LayoutParams moneyLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 44));
		marginLayout.addView(textmoney);
		marginLayout.addView(linearLayout);
		marginLayout.setGravity(Gravity.CENTER);
		rightLayout.addView(marginLayout, moneyLp);

		content = new TextView(activity);

		tv_intro = new TextView(activity);
        tv_intro.setTextColor(Color.parseColor("#ff5757"));

		content.setText("确认无误后去支付宝支付");
		contentlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentlp.setMargins(0, marginLeft, 0, 0);

        content.setTextSize(16);
		content.setTextColor(Constants.DefaultTextColor);
		// tv_intro and content share contentlp, so each gets the same 15 dp top margin.
		rightLayout.addView(tv_intro,contentlp);
		rightLayout.addView(content, contentlp);
		rightLayout.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 10));
        // Both variants create the same fields (dkLayout, secondDkLayout, the value radio buttons,
        // the edit texts, vcode, tipsTv and tvWarnning) and leave both panels hidden; only the
        // arrangement differs.
        if(SCREEN_STATE == SCREEN_VERTICAL){
            addDKLayout_Portrait(rightLayout);
        }else{
            addDKLayout(rightLayout);
        }

		RelativeLayout.LayoutParams fillLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.addView(rightroot, fillLp);

		customerLayout = new RelativeLayout(activity);
		customerLayout.addView(contentLayout, fillLp);
		root.addView(customerLayout, fillLp);

		// Any touch that reaches this view closes the menu; returning false lets the event
		// continue to normal handling.
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (dialogView.getVisibility() == View.VISIBLE){
					dialogView.setVisibility(View.GONE);
				}
				return false;
			}
		});

		// Sets the starting method to payWay 0 with its texts, before the flags below hide the
		// methods that are switched off.
		aliPay();
		// Each method button is hidden when its Constants flag is off; hidden buttons are still
		// referenced by refreshButton and onClick.
		if (!Constants.WXPAYENABLE) {
			wxButton.setVisibility(View.GONE);
		}

		if (!Constants.WXPAYENABLE_H5) {
			wxH5_btn.setVisibility(View.GONE);
		}

		if (!Constants.YBPAYENABLE) {
			yibaoButton.setVisibility(View.GONE);
		}

		if (!Constants.DKPAYENABLE) {
			dkButton.setVisibility(View.GONE);
		}

		if (!Constants.WECHAT_PAY_H5) {
			wx_h5_official_btn.setVisibility(View.GONE);
		}

		// Must come after customerLayout is created, since the web view is added into it. It is
		// added before the overlays that the menu icon creates, so those overlays draw above it.
		initWebView();

		// The popup list is built from this list, and onItemClick indexes it by position, so this
		// order is both the order shown and the mapping from row to card code.
		cardTypes.add(new CardType("MOBILE", "神州行充值卡"));
		cardTypes.add(new CardType("UNICOM", "联通充值卡"));
		cardTypes.add(new CardType("JW", "骏网一卡通"));
	}

	/**
	 * Accepts only "0" or "1": it stores the value in wxH5Result and reports it to the activity.
	 * Any other string, such as "2", is ignored, and the value set when the H5 view opened stays.
	 * The page script reaches this method through the bridge registered in initWebView.
	 */
	public void setH5Result(String result) {
		if (result.equals("0") || result.equals("1")) {
			wxH5Result = Integer.parseInt(result);
			Log.i("H5Result----", "H5Result--------------" + wxH5Result);
			activity.notifyPayResult(true, null, wxH5Result);
		}
	}

	// 加载微信H5支付界面
	private void initWxH5View() {
		// Each call creates a new web view and stacks it in customerLayout. Setting wxH5Result to
		// 2 makes the back paths finish the activity directly, and the menu icon is hidden while
		// the page is up.
		mWxH5WebView = new WxH5WebView(activity, productname, extstring, uid,
				payView);
		wxH5Result = 2;

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		customerLayout.addView(mWxH5WebView, param);

		mTitleLayout.setRightVisibility(View.GONE);
	}

	// 加载官方微信支付界面
	private void initWeChatH5View() {
		mWeChatWebView = new WeChatWebView(activity, productname, extstring, uid,
				payView);
		wxH5Result = 2;

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		customerLayout.addView(mWeChatWebView, param);

		mTitleLayout.setRightVisibility(View.GONE);
	}

	/**
	 * Creates the card-type popup once and reuses it afterwards. Its width and row height come
	 * from tipsTv's measured size, so it must be called after layout, and the lists argument only
	 * matters on the first call.
	 */
	private void popWindow(List<CardType> lists) {
		if (null == pop) {
			int popupWidth = tipsTv.getWidth();
			int itemHeight = tipsTv.getHeight();
			popupWindow = new PayPopupWindow(activity, lists, popupWidth,
					itemHeight);

			pop = new PopupWindow(popupWindow,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, false);
			// The empty BitmapDrawable background together with outside touch and focus lets a tap
			// outside the popup dismiss it.
			pop.setBackgroundDrawable(new BitmapDrawable());
			pop.setOutsideTouchable(true);
			pop.update();
			pop.setFocusable(true);
			pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setParent(pop);

			popupWindow.listView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Stores the picked code and shows the type's name. If the warning was
							// the choose-type prompt, it is replaced by the amount check:
							// rechargeMoney 30 against money 50.0 shows CARD_MONEY_LESS, while 50
							// or more hides it. With no value checked yet, rechargeMoney is 0, so
							// the amount warning appears.
							CardType cardType = cardTypes.get(position);
							cardCode = cardType.code;
							tipsTv.setText(cardType.name);
							if (getText(tvWarnning).equals(CHOICE_CARD_NUM)) {
								if (rechargeMoney < money) {
									tvWarnning.setVisibility(View.VISIBLE);
									tvWarnning.setText(CARD_MONEY_LESS);
								} else {
									tvWarnning.setVisibility(View.GONE);
								}
							}
							pop.dismiss();
						}
					});

		}
	}

	/**
	 * 竖屏添加充值信息
	 */
	private void addDKLayout_Portrait(ViewGroup parent){
        // Portrait layout. dkLayout holds the type selector, a vertical group of three value
        // buttons and the warning; secondDkLayout holds card number, password, captcha field and
        // captcha image. Both panels start hidden, and showDklayout plus the card flow in onClick
        // switch between them.
        LinearLayout.LayoutParams contentlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentlp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, 0);
        dkLayout = new RelativeLayout(getContext());
        parent.addView(dkLayout, contentlp);

        //充值名称
        RelativeLayout.LayoutParams dklp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsTv = new TextView(getContext());
        tipsTv.setText("选择充值卡类型");
        tipsTv.setId(getId());
        tipsTv.setTextColor(Color.parseColor("#333333"));
        tipsTv.setTextSize(16);
        tipsTv.setGravity(Gravity.CENTER_VERTICAL);
        tipsTv.setOnClickListener(this);
        int paddingMargin = DensityUtil.dip2px(getContext(),10);
        tipsTv.setPadding(paddingMargin, paddingMargin / 2, 0, paddingMargin / 2);
        Drawable drawable = BackGroudSeletor.getdrawble("dk_right", activity);
        if(drawable != null){
            int width = DensityUtil.dip2px(getContext(),30);
            drawable.setBounds(0, 0, width, width);
        }
        tipsTv.setCompoundDrawables(null, null, drawable, null);
        tipsTv.setBackgroundDrawable(BackGroudSeletor.get9png("dk_bg", activity));
        dkLayout.addView(tipsTv, dklp);

        RelativeLayout.LayoutParams monlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout moneyLayout = new LinearLayout(getContext());
        moneyLayout.setId(getId());
        moneyLayout.setOrientation(LinearLayout.VERTICAL);
        monlp.addRule(RelativeLayout.BELOW, tipsTv.getId());
        monlp.setMargins(0, paddingMargin, 0, paddingMargin);
        dkLayout.addView(moneyLayout, monlp);

        TextView lefttv = new TextView(getContext());
        lefttv.setText("充值卡面值：");
        lefttv.setTextColor(Color.parseColor("#999999"));
        lefttv.setTextSize(16);
        LinearLayout.LayoutParams lefttvlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 30));
        moneyLayout.addView(lefttv, lefttvlp);



        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rglp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Colours the checked button #0cacff and the others #333333, maps the check to 30, 50 or
        // 100, and shows the amount warning when that value is below money. For example, 30
        // against 50.0 shows the warning, and 50 against 50.0 hides it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int childcount = group.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    RadioButton button = (RadioButton) (group.getChildAt(i));
                    if (checkedId == button.getId()) {
                        button.setTextColor(Color.parseColor("#0cacff"));
                    } else {
                        button.setTextColor(Color.parseColor("#333333"));
                    }
                }

                if (checkedId == rb30.getId()) {
                    rechargeMoney = 30;
                } else if (checkedId == rb50.getId()) {
                    rechargeMoney = 50;
                } else if (checkedId == rb100.getId()) {
                    rechargeMoney = 100;
                }

                // The text is always set to CARD_MONEY_LESS, which also replaces a choose-type
                // prompt that was showing.
                tvWarnning.setVisibility(rechargeMoney < money ? View.VISIBLE : View.GONE);
                tvWarnning.setText(CARD_MONEY_LESS);
            }
        });
        RadioGroup.LayoutParams rblp = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 45));
        rblp.setMargins(0, paddingMargin, 0, 0);

        rb30 = new RadioButton(getContext());
        rb50 = new RadioButton(getContext());
        rb100 = new RadioButton(getContext());
        rb30.setId(getId());
        rb50.setId(getId());
        rb100.setId(getId());
        rb30.setGravity(Gravity.CENTER);
        rb50.setGravity(Gravity.CENTER);
        rb100.setGravity(Gravity.CENTER);
        // A transparent button drawable hides the radio circle, so only the background selector
        // marks the checked state.
        rb30.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb50.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb100.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb30.setText("30元");
        rb50.setText("50元");
        rb100.setText("100元");

        rb30.setTextColor(Color.parseColor("#333333"));
        rb50.setTextColor(Color.parseColor("#333333"));
        rb100.setTextColor(Color.parseColor("#333333"));
        rb30.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));
        rb50.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));
        rb100.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));

        radioGroup.addView(rb30, rblp);
        radioGroup.addView(rb50, rblp);
        radioGroup.addView(rb100, rblp);
        moneyLayout.addView(radioGroup, rglp);

        tvWarnning = new TextView(getContext());
        tvWarnning.setTextSize(15);
        tvWarnning.setTextColor(Color.parseColor("#ff5757"));
        tvWarnning.setVisibility(GONE);

        RelativeLayout.LayoutParams warnninglp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        warnninglp.addRule(RelativeLayout.BELOW, moneyLayout.getId());
        dkLayout.addView(tvWarnning, warnninglp);
        dkLayout.setVisibility(GONE);

        //充值信息
        secondDkLayout = new RelativeLayout(getContext());
        // The same contentlp object as dkLayout's is reused here, so both panels share one set of
        // margins.
        contentlp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, 0);
        parent.addView(secondDkLayout, contentlp);

        etCardNum = new EditText(getContext());
        int cardHeight = DensityUtil.dip2px(getContext(),43);
        RelativeLayout.LayoutParams cardnumlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        secondDkLayout.addView(etCardNum, cardnumlp);
        // setEditStyle assigns the id that the BELOW rules read, so it must run before
        // etCardNum.getId() is used below.
        setEditStyle(etCardNum, "卡号");


        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setId(getId());
        RelativeLayout.LayoutParams passcodelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),100));
        passcodelp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, DensityUtil.dip2px(getContext(),10));
        passcodelp.addRule(RelativeLayout.BELOW, etCardNum.getId());
        secondDkLayout.addView(linearLayout, passcodelp);

        LinearLayout.LayoutParams cardpasslp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        lefttvlp.rightMargin = DensityUtil.dip2px(getContext(),10);
        etCardPass = new EditText(getContext());
        etCardPass.setId(getId());
        setEditStyle(etCardPass, "卡密");
        linearLayout.addView(etCardPass,cardpasslp);


        //防止EditText中输入空格，导致不可预料的错误
        Util.limitSpace(etCardNum);
        Util.limitSpace(etCardPass);


        RelativeLayout.LayoutParams spacerlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(),10));
        RelativeLayout mRelativeLayout = new RelativeLayout(getContext());
        linearLayout.addView(mRelativeLayout, spacerlp);

        RelativeLayout.LayoutParams etcodelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        etcodelp.addRule(RelativeLayout.BELOW, etCardPass.getId());
        etcodelp.topMargin = DensityUtil.dip2px(getContext(),10);
        etCode = new EditText(getContext());
        setEditStyle(etCode, "验证码");
        linearLayout.addView(etCode,etcodelp);

        vcode = new ImageView(getContext());
        vcode.setId(getId());
        vcode.setOnClickListener(this);
        // The image and currCode are taken together, with createBitmap first and getCode right
        // after, the same order used when the image is tapped.
        vcode.setImageBitmap(Code.getInstance().createBitmap());
        vcode.setBackgroundDrawable(BackGroudSeletor.createBgByImage9png(new String[]{"gy_image_edit_btn", "gy_image_edit_btned"}, activity));
        currCode = Code.getInstance().getCode();
        RelativeLayout.LayoutParams codelp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),70), DensityUtil.dip2px(getContext(),30));

        // Positioned by fixed margins inside secondDkLayout, 175 dp from the left and 113 dp from
        // the top, rather than by a rule relative to the captcha field.
        codelp.leftMargin =  DensityUtil.dip2px(getContext(),175);
        codelp.topMargin = DensityUtil.dip2px(getContext(), 113);
        secondDkLayout.addView(vcode, codelp);

        TextView secondwarnning = new TextView(getContext());
        secondwarnning.setTextSize(15);
        secondwarnning.setTextColor(Color.parseColor("#ff5757"));
        secondwarnning.setText("请务必使用与您所选择的面额相同的充值卡进行支付，否则引起的交易失败或交易金额丢失将由用户承担！");
        RelativeLayout.LayoutParams secondwarnninglp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondwarnninglp.addRule(RelativeLayout.BELOW, linearLayout.getId());
        secondDkLayout.addView(secondwarnning, secondwarnninglp);
        secondDkLayout.setVisibility(GONE);
    }

	/**
	 * 横屏添加充值信息
	 */
    private void addDKLayout(ViewGroup parent){
        // Landscape layout. The value buttons run in one row beside their label, and the password
        // and captcha fields share one row, with the captcha image aligned to that row's right
        // end.
        LinearLayout.LayoutParams contentlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentlp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, 0);
        dkLayout = new RelativeLayout(getContext());
        parent.addView(dkLayout, contentlp);

        //充值名称
        RelativeLayout.LayoutParams dklp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipsTv = new TextView(getContext());
        tipsTv.setText("选择充值卡类型");
        tipsTv.setId(getId());
        tipsTv.setTextColor(Color.parseColor("#333333"));
        tipsTv.setTextSize(16);
        tipsTv.setGravity(Gravity.CENTER_VERTICAL);
        tipsTv.setOnClickListener(this);
        int paddingMargin = DensityUtil.dip2px(getContext(),10);
        tipsTv.setPadding(paddingMargin, paddingMargin / 2, 0, paddingMargin / 2);
        Drawable drawable = BackGroudSeletor.getdrawble("dk_right", activity);
        if(drawable != null){
            int width = DensityUtil.dip2px(getContext(),30);
            drawable.setBounds(0, 0, width, width);
        }
        tipsTv.setCompoundDrawables(null, null, drawable, null);
        tipsTv.setBackgroundDrawable(BackGroudSeletor.get9png("dk_bg", activity));
        dkLayout.addView(tipsTv, dklp);

        int height = DensityUtil.dip2px(getContext(), 45);
        int width = DensityUtil.dip2px(getContext(), 100);

        //充值金额
        RelativeLayout.LayoutParams monlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        LinearLayout moneyLayout = new LinearLayout(getContext());
        moneyLayout.setId(getId());
        moneyLayout.setGravity(Gravity.CENTER_VERTICAL);
        monlp.addRule(RelativeLayout.BELOW, tipsTv.getId());
        monlp.setMargins(0, paddingMargin, 0, paddingMargin);
        dkLayout.addView(moneyLayout, monlp);

        TextView lefttv = new TextView(getContext());
        lefttv.setText("充值卡面值：");
        lefttv.setTextColor(Color.parseColor("#999999"));
        lefttv.setTextSize(16);
        LinearLayout.LayoutParams lefttvlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moneyLayout.addView(lefttv, lefttvlp);

        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rglp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int childcount = group.getChildCount();
                for (int i = 0; i < childcount; i++) {
                    RadioButton button = (RadioButton) (group.getChildAt(i));
                    if (checkedId == button.getId()) {
                        button.setTextColor(Color.parseColor("#0cacff"));
                    } else {
                        button.setTextColor(Color.parseColor("#333333"));
                    }
                }

                if (checkedId == rb30.getId()) {
                    rechargeMoney = 30;
                } else if (checkedId == rb50.getId()) {
                    rechargeMoney = 50;
                } else if (checkedId == rb100.getId()) {
                    rechargeMoney = 100;
                }

                tvWarnning.setVisibility(rechargeMoney < money ? View.VISIBLE : View.GONE);
                tvWarnning.setText(CARD_MONEY_LESS);
            }
        });
        // Each value button is a fixed 100 by 45 dp with a 10 dp gap on its left.
        RadioGroup.LayoutParams rblp = new RadioGroup.LayoutParams(width, height);
        rblp.setMargins(paddingMargin, 0, 0, 0);

        rb30 = new RadioButton(getContext());
        rb50 = new RadioButton(getContext());
        rb100 = new RadioButton(getContext());
        rb30.setId(getId());
        rb50.setId(getId());
        rb100.setId(getId());
        rb30.setGravity(Gravity.CENTER);
        rb50.setGravity(Gravity.CENTER);
        rb100.setGravity(Gravity.CENTER);
        rb30.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb50.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb100.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
        rb30.setText("30元");
        rb50.setText("50元");
        rb100.setText("100元");

        rb30.setTextColor(Color.parseColor("#333333"));
        rb50.setTextColor(Color.parseColor("#333333"));
        rb100.setTextColor(Color.parseColor("#333333"));
        rb30.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));
        rb50.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));
        rb100.setBackgroundDrawable(BackGroudSeletor.createCheckedByImage9png(new String[]{"dk_bg", "dk_bg_s"}, getContext()));

        radioGroup.addView(rb30, rblp);
        radioGroup.addView(rb50, rblp);
        radioGroup.addView(rb100, rblp);
        moneyLayout.addView(radioGroup, rglp);

        tvWarnning = new TextView(getContext());
        tvWarnning.setTextSize(15);
        tvWarnning.setTextColor(Color.parseColor("#ff5757"));
        tvWarnning.setVisibility(GONE);

        RelativeLayout.LayoutParams warnninglp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        warnninglp.addRule(RelativeLayout.BELOW, moneyLayout.getId());
        dkLayout.addView(tvWarnning, warnninglp);
        dkLayout.setVisibility(GONE);

        //充值信息
        secondDkLayout = new RelativeLayout(getContext());
        contentlp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, 0);
        parent.addView(secondDkLayout, contentlp);

        etCardNum = new EditText(getContext());
        int cardHeight = DensityUtil.dip2px(getContext(),43);
        RelativeLayout.LayoutParams cardnumlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        secondDkLayout.addView(etCardNum, cardnumlp);
        setEditStyle(etCardNum, "卡号");


        LinearLayout linearLayout = new LinearLayout(getContext());
        // With a weightSum of 2 and a weight of 1 each, the password and captcha fields split the
        // row width left over after the 10 dp spacer.
        linearLayout.setWeightSum(2);
        linearLayout.setId(getId());
        RelativeLayout.LayoutParams passcodelp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, cardHeight);
        passcodelp.setMargins(0, DensityUtil.dip2px(getContext(),10), 0, DensityUtil.dip2px(getContext(),10));
        passcodelp.addRule(RelativeLayout.BELOW, etCardNum.getId());
        secondDkLayout.addView(linearLayout, passcodelp);

        LinearLayout.LayoutParams cardpasslp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cardHeight);
        cardpasslp.weight = 1;
        lefttvlp.rightMargin = DensityUtil.dip2px(getContext(),10);
        etCardPass = new EditText(getContext());
        setEditStyle(etCardPass, "卡密");
        linearLayout.addView(etCardPass,cardpasslp);


        //防止EditText中输入空格，导致不可预料的错误
        Util.limitSpace(etCardNum);
        Util.limitSpace(etCardPass);

        //增加View填充布局
        View dummyView = new View(getContext());
        dummyView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams dummylp = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),10), cardHeight);
        linearLayout.addView(dummyView, dummylp);

        LinearLayout.LayoutParams etcodelp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, cardHeight);
        etcodelp.weight = 1;

        etCode = new EditText(getContext());
        setEditStyle(etCode, "验证码");
        linearLayout.addView(etCode,etcodelp);

        vcode = new ImageView(getContext());
        vcode.setId(getId());
        vcode.setOnClickListener(this);
        vcode.setImageBitmap(Code.getInstance().createBitmap());
        vcode.setBackgroundDrawable(BackGroudSeletor.createBgByImage9png(new String[]{"gy_image_edit_btn", "gy_image_edit_btned"}, activity));
        currCode = Code.getInstance().getCode();
        RelativeLayout.LayoutParams codelp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),70), DensityUtil.dip2px(getContext(),30));
        int codemargin = DensityUtil.dip2px(getContext(),6);
        // A top margin of 10 dp plus 6 dp matches the row's 10 dp offset below etCardNum plus a 6
        // dp inset, which keeps the image inside the right end of the captcha field.
        codelp.setMargins(0, DensityUtil.dip2px(getContext(),10) + codemargin, codemargin, codemargin);
        codelp.addRule(RelativeLayout.BELOW, etCardNum.getId());
        codelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        secondDkLayout.addView(vcode, codelp);

        TextView secondwarnning = new TextView(getContext());
        secondwarnning.setTextSize(15);
        secondwarnning.setTextColor(Color.parseColor("#ff5757"));
        secondwarnning.setText("请务必使用与您所选择的面额相同的充值卡进行支付，否则引起的交易失败或交易金额丢失将由用户承担！");
        RelativeLayout.LayoutParams secondwarnninglp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondwarnninglp.addRule(RelativeLayout.BELOW, linearLayout.getId());
        secondDkLayout.addView(secondwarnning, secondwarnninglp);
        secondDkLayout.setVisibility(GONE);
    }

    /**
     * 美化EditText
     */
    private void setEditStyle(EditText editText, String text){
        // Gives a field the shared hint colour, text style and dk_bg background, and assigns its
        // id; callers rely on that id for their RelativeLayout BELOW rules.
        editText.setHintTextColor(Color.parseColor("#cccccc"));
        editText.setTextColor(Color.parseColor("#333333"));
        editText.setId(getId());
        editText.setTextSize(16);
        editText.setHint(text);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setBackgroundDrawable(BackGroudSeletor.get9png("dk_bg", activity));
    }

	/**
	 * Sets up the hidden web view used for the bank-card payment page; invokeYibaoPay later shows
	 * it and loads the address.
	 */
	private void initWebView() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mWebView = new WebView(getContext());
		mWebView.setClickable(true);
		customerLayout.addView(mWebView, params);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// Confirms each alert immediately, so page scripts waiting on an alert can
				// continue.
				result.confirm();
				return super.onJsAlert(view, url, message, result);
			}
		});

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// A certificate error cancels the load instead of proceeding with it.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("onPageFinished-----", "onPageFinished:" + url);
				super.onPageFinished(view, url);
			}
		});

        // 增加与js交互
        mWebView.addJavascriptInterface(new Object() {

            // Exposed to page script as window.android.wxH5Result; the argument is passed straight
            // to setH5Result.
            @JavascriptInterface
            public void wxH5Result(String result) {
                Log.d(TAG, "H5Result: " + result);
                setH5Result(result);
            }
        }, "android");

		// The web view starts hidden, and hiding it also leaves payButton clickable.
		showWebView(false);
	}

	/**
	 * Returns from the bank-card page to the method list: hides the web view and shows the menu
	 * icon again.
	 */
	private void exitYBPay() {
		showWebView(false);
		mTitleLayout.setRightVisibility(VISIBLE);
	}

	/**
	 * Because the detail line is hidden, showExtYBDialog sets isExitYB, so OK finishes the
	 * activity and cancel calls exitYBPay.
	 */
	private void adjustExitYBPay() {
		showExtYBDialog("请在银行卡支付中完成付款", "已完成付款", "", false);
	}

	private void showWebView(boolean show) {
		mWebView.setVisibility(show ? VISIBLE : GONE);
		if (!show) {
			// The pay button was disabled when the bank-card payment started; hiding the page
			// makes it usable again.
			payButton.setClickable(true);
		}
	}

	/**
	 * Highlights the button that matches payWay. In either orientation the selected button gets a
	 * #0cacff background with white text, and the other five get #f5f5f5 with BLACK_TEXTCOLOR. A
	 * payWay outside 0 to 5 leaves all colours unchanged.
	 */
	private void refreshButton() {
		if (SCREEN_STATE == SCREEN_VERTICAL) {
			if (payWay == 0) {
				aliButton.setBackgroundColor(Color.parseColor("#0cacff"));
				aliButton.setTextColor(Color.WHITE);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 1) {
				wxButton.setBackgroundColor(Color.parseColor("#0cacff"));
				wxButton.setTextColor(Color.WHITE);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 2) {
				yibaoButton.setBackgroundColor(Color.parseColor("#0cacff"));
				yibaoButton.setTextColor(Color.WHITE);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 3) {
				dkButton.setBackgroundColor(Color.parseColor("#0cacff"));
				dkButton.setTextColor(Color.WHITE);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 4) {
				wxH5_btn.setBackgroundColor(Color.parseColor("#0cacff"));
				wxH5_btn.setTextColor(Color.WHITE);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 5) {
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#0cacff"));
				wx_h5_official_btn.setTextColor(Color.WHITE);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
			}
		} else {
			if (payWay == 0) {
				aliButton.setBackgroundColor(Color.parseColor("#0cacff"));
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(Color.WHITE);
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 1) {
				wxButton.setBackgroundColor(Color.parseColor("#0cacff"));
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(Color.WHITE);
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 2) {
				yibaoButton.setBackgroundColor(Color.parseColor("#0cacff"));
				yibaoButton.setTextColor(Color.WHITE);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 3) {
				dkButton.setBackgroundColor(Color.parseColor("#0cacff"));
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(Color.WHITE);
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 4) {
				wxH5_btn.setBackgroundColor(Color.parseColor("#0cacff"));
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(Color.WHITE);
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setTextColor(BLACK_TEXTCOLOR);
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wx_h5_official_btn.setTextColor(BLACK_TEXTCOLOR);
			} else if (payWay == 5) {
				wx_h5_official_btn.setBackgroundColor(Color.parseColor("#0cacff"));
				wx_h5_official_btn.setTextColor(Color.WHITE);
				wxH5_btn.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxH5_btn.setTextColor(BLACK_TEXTCOLOR);
				yibaoButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				yibaoButton.setTextColor(BLACK_TEXTCOLOR);
				dkButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				dkButton.setTextColor(BLACK_TEXTCOLOR);
				wxButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				wxButton.setTextColor(BLACK_TEXTCOLOR);
				aliButton.setBackgroundColor(Color.parseColor("#f5f5f5"));
				aliButton.setTextColor(BLACK_TEXTCOLOR);
			}
		}

	}

	/**
	 * Shows or hides the card type and value panel. The entry panel is always hidden and process
	 * reset to 0, so switching methods or pressing the card button again restarts the card flow at
	 * its first step. Card number, password and captcha are cleared only when the panel is shown;
	 * cardCode, rechargeMoney and the checked value are kept.
	 */
	private void showDklayout(boolean show) {
		dkLayout.setVisibility(show ? VISIBLE : GONE);
		secondDkLayout.setVisibility(GONE);
		process = 0;
		if (show) {
			etCode.setText("");
			etCardNum.setText("");
			etCardPass.setText("");
		}
	}

	/**
	 * Selects payWay 0. When Constants.ALIPAYENABLE is false, it shows an unavailable message and
	 * hides the pay button.
	 */
	private void aliPay() {
		payWay = 0;
		payButton.setText("去支付宝支付");
		content.setVisibility(VISIBLE);
		showDklayout(false);

		if (Constants.ALIPAYENABLE) {
			content.setText("确认无误后去支付宝支付");
			payButton.setVisibility(VISIBLE);
			payButton.setClickable(true);
			// Restores the colour saved while a method was unavailable, then resets the saved
			// value to -1.
			if(currentTextColor != -1){
				content.setTextColor(currentTextColor);
				currentTextColor = -1;
			}
		} else {
			content.setText("本游戏暂不支持支付宝支付！");
			// Saves the current text colour so a later aliPay can put it back.
			currentTextColor = content.getCurrentTextColor();
			payButton.setVisibility(GONE);
		}
		refreshButton();
	}

	@Override
	public void onClick(View v) {

		// The branches compare the clicked view's id with each control in turn, and the first
		// match runs. Method buttons only change payWay, the texts and the panels; the pay-button
		// branch starts the flow for the current payWay.
		if (v.getId() == aliButton.getId()) {
			aliPay();
		} else if (v.getId() == wxButton.getId()) {
			// Switches to the WeChat app method; with Constants.WXPAYENABLE off, it shows an
			// unavailable text and hides the pay button.
			payWay = 1;

			content.setTextColor(Constants.DefaultTextColor);
			payButton.setText("去微信支付");
			if (Constants.WXPAYENABLE) {
				content.setText("确认无误后去微信支付");
				currentTextColor = content.getCurrentTextColor();
				payButton.setVisibility(VISIBLE);
				payButton.setClickable(true);
			} else {
				content.setText("本游戏暂不支持微信支付！");
				currentTextColor = content.getCurrentTextColor();
				payButton.setVisibility(GONE);
			}
			content.setVisibility(VISIBLE);
			showDklayout(false);
			refreshButton();
		} else if (v.getId() == yibaoButton.getId()) {
			payWay = 2;
			content.setTextColor(Constants.DefaultTextColor);
			content.setText("确认充值金额后点击下一步");
			payButton.setText("下一步");
			currentTextColor = content.getCurrentTextColor();
			payButton.setClickable(true);
			payButton.setVisibility(VISIBLE);
			content.setVisibility(VISIBLE);
			showDklayout(false);
			refreshButton();
		} else if (v.getId() == dkButton.getId()) {
			// Card mode hides the description and shows the type and value panel with empty
			// fields, restarting at process 0.
			payWay = 3;
			content.setVisibility(GONE);
			showDklayout(true);
			payButton.setVisibility(VISIBLE);
			payButton.setText("下一步");
			refreshButton();
		}else if (v.getId() == wxH5_btn.getId()) {
			payWay = 4;
			content.setTextColor(Constants.DefaultTextColor);
			payButton.setText("去微信支付");

			content.setText("确认无误后去微信支付");
			currentTextColor = content.getCurrentTextColor();
			payButton.setVisibility(VISIBLE);
			payButton.setClickable(true);
			content.setVisibility(VISIBLE);
			showDklayout(false);
			refreshButton();
		}else if (v.getId() == wx_h5_official_btn.getId()) {
			payWay = 5;
			content.setTextColor(Constants.DefaultTextColor);
			payButton.setText("去官方微信支付");

			content.setText("确认无误后去微信支付");
			currentTextColor = content.getCurrentTextColor();
			payButton.setVisibility(VISIBLE);
			payButton.setClickable(true);
			content.setVisibility(VISIBLE);
			showDklayout(false);
			refreshButton();
		}

		else if (v.getId() == tv_account.getId()) {
			dialogView.setVisibility(View.GONE);
			accountView.setVisibility(View.VISIBLE);
			mTitleLayout.setRightVisibility(View.GONE);
		} else if (v.getId() == tv_transaction.getId()) {
			dialogView.setVisibility(View.GONE);
			indentView.setVisibility(View.VISIBLE);
			// Opens the transaction list and asks it to query the user's orders.
			indentView.userIndentQuery();
			mTitleLayout.setRightVisibility(View.GONE);
			mTitleLayout.setTitleTextAfterInit("交易明细");
		} else if (v.getId() == tv_staff.getId()) {
			dialogView.setVisibility(View.GONE);
			customerView.setVisibility(View.VISIBLE);
			mTitleLayout.setRightVisibility(View.GONE);
			mTitleLayout.setTitleTextAfterInit("客户服务");
		} else if (v.getId() == vcode.getId()) {
			// Tapping the captcha image draws a new one and updates currCode to match.
			vcode.setImageBitmap(Code.getInstance().createBitmap());
			currCode = Code.getInstance().getCode();
		} else if (v.getId() == tipsTv.getId()) {
			// Builds the popup on first use, then toggles it below tipsTv.
			popWindow(cardTypes);
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(tipsTv);
			}

		} else if (v.getId() == payButton.getId()) {
			// Every method applies the same gate. A user of type 2 goes to TOActive when
			// Constants.GUEST_RECHARGE is set and is refused with a toast otherwise. A user with
			// real_verified 1 pays at once. Anyone else, including a null user info, goes to
			// authentication when Constants.RECHARGE_REAL_AUTH is set and pays otherwise.
			if (payWay == 0) {
				if (GYSdk.getUserInfo()!=null
						&& GYSdk.getUserInfo().getUsertype() == 2) {
					if (Constants.GUEST_RECHARGE) {
						activity.TOActive();
					} else {
						toast("试玩暂不支持充值");
					}
				} else if (GYSdk.getUserInfo() != null
						&& GYSdk.getUserInfo().getReal_verified()==1) {
					// The button is disabled before the call so it cannot be pressed twice.
					// onFinished, onException, OnOkClick, onCancleClick, showWebView(false) and
					// becoming visible all re-enable it.
					payButton.setClickable(false);
					activity.alipay(money, productname, serverid, roleid, this);
				} else {
					if (Constants.RECHARGE_REAL_AUTH) {
						activity.authentication();
					} else {
						payButton.setClickable(false);
						activity.alipay(money, productname, serverid, roleid,
								this);
					}
				}
			} else if (payWay == 1) {
				// Both WeChat methods first require the app to be installed and to support the
				// API; only then is the user gate checked.
				if (isWXAppInstalledAndSupported()) {
					if (GYSdk.getUserInfo() != null
							&& GYSdk.getUserInfo().getUsertype() == 2) {
						if (Constants.GUEST_RECHARGE) {
							activity.TOActive();
						} else {
							toast("试玩暂不支持充值");
						}
					} else if (GYSdk.getUserInfo() != null
							&& GYSdk.getUserInfo().getReal_verified() == 1) {
						payButton.setClickable(false);
						// Registered before weixinPay so the activity can route the result back
						// here through onFinished or onException.
						activity.activityCallbackManager
								.setProxypaycallback(this);
						activity.weixinPay(money, productname, serverid,
								roleid, this);
					} else {
						if (Constants.RECHARGE_REAL_AUTH) {
							activity.authentication();
						} else {
							payButton.setClickable(false);
							activity.activityCallbackManager
									.setProxypaycallback(this);
							activity.weixinPay(money, productname, serverid,
									roleid, this);
						}
					}
				} else { // 未安装微信
					Toast.makeText(activity, "请先安装微信应用", Toast.LENGTH_SHORT)
							.show();
				}

			} else if (payWay == 2) {
				if (GYSdk.getUserInfo() != null
						&& GYSdk.getUserInfo().getUsertype() == 2) {
					if (Constants.GUEST_RECHARGE) {
						activity.TOActive();
					} else {
						toast("试玩暂不支持充值");
					}
				} else if (GYSdk.getUserInfo() != null
						&& GYSdk.getUserInfo().getReal_verified() == 1) {
					payButton.setClickable(false);
					activity.activityCallbackManager.setProxypaycallback(this);
					activity.yibaoPay(money, productname, serverid, roleid,
							this);
				} else {
					if (Constants.RECHARGE_REAL_AUTH) {
						activity.authentication();
					} else {
						payButton.setClickable(false);
						activity.activityCallbackManager
								.setProxypaycallback(this);
						activity.yibaoPay(money, productname, serverid, roleid,
								this);
					}
				}
			} else if (payWay == 3) {
				if (GYSdk.getUserInfo() != null
						&& GYSdk.getUserInfo().getUsertype() == 2) {
					if (Constants.GUEST_RECHARGE) {
						activity.TOActive();
					} else {
						toast("试玩暂不支持充值");
					}
				} else if (GYSdk.getUserInfo() != null
						&& GYSdk.getUserInfo().getReal_verified() == 1) {
					activity.activityCallbackManager.setProxypaycallback(this);
					// Card flow. A missing type shows the choose-type prompt and leaves process as
					// it is. With a type chosen, no warning visible and a value checked, process
					// advances by one. For example, MOBILE and 30 against 6.0 gives process 1 on
					// the first press, which shows the entry form; the second press gives 2 and
					// validates the form.
					if(TextUtils.isEmpty(cardCode)){
						tvWarnning.setText(CHOICE_CARD_NUM);
						tvWarnning.setVisibility(View.VISIBLE);
					}else if(tvWarnning.getVisibility() != View.VISIBLE
							&& rechargeMoney > 0){
						process ++;
					}

					if(process == 1){//如果之前没做处理，则直接进入下一步
						dkLayout.setVisibility(GONE);
						secondDkLayout.setVisibility(VISIBLE);
					}else if(process >= 2){//如果已进入填写卡信息的步骤，则点击完成
						// All three fields must be filled, and the captcha must match currCode
						// ignoring case. A mismatch clears only the captcha field and leaves
						// process at 2 or more, so the next press validates again.
						if (isEmpty(etCardNum) || isEmpty(etCardPass)
								|| isEmpty(etCode)) {
							toast("请完善信息");
							return;
						} else if (!(getText(etCode).equalsIgnoreCase(currCode))) {
							etCode.setText("");
							toast("验证码不正确");
							return;
						}else{
							// Shows the card value and the amount to be charged. showDetail true
							// clears isExitYB, so OK in this dialog reaches yeecardPay in
							// OnOkClick unless finishOnOk is set.
							showExtYBDialog("充值卡面额：" + rechargeMoney,
									"确认支付",
									"实际充值金额：" + money,
			                        true);
						}
					}
				} else {
					// Same card flow as above, reached when real-name authentication is not
					// required for this user.
					if (Constants.RECHARGE_REAL_AUTH) {
						activity.authentication();
					} else {
						activity.activityCallbackManager
								.setProxypaycallback(this);
						if(TextUtils.isEmpty(cardCode)){
							tvWarnning.setText(CHOICE_CARD_NUM);
							tvWarnning.setVisibility(View.VISIBLE);
						}else if(tvWarnning.getVisibility() != View.VISIBLE
								&& rechargeMoney > 0){
							process ++;
						}

						if(process == 1){//如果之前没做处理，则直接进入下一步
							dkLayout.setVisibility(GONE);
							secondDkLayout.setVisibility(VISIBLE);
						}else if(process >= 2){//如果已进入填写卡信息的步骤，则点击完成
							if (isEmpty(etCardNum) || isEmpty(etCardPass)
									|| isEmpty(etCode)) {
								toast("请完善信息");
								return;
							} else if (!(getText(etCode).equalsIgnoreCase(currCode))) {
								etCode.setText("");
								toast("验证码不正确");
								return;
							}else{
    							showExtYBDialog("充值卡面额：" + rechargeMoney,
    									"确认支付",
    									"实际充值金额：" + money,
    			                        true);
							}
						}
					}
				}
			} else if (payWay == 4) {
				if (isWXAppInstalledAndSupported()) {
					if (GYSdk.getUserInfo() != null
							&& GYSdk.getUserInfo().getUsertype() == 2) {
						if (Constants.GUEST_RECHARGE) {
							activity.TOActive();
						} else {
							toast("试玩暂不支持充值");
						}
					} else if (GYSdk.getUserInfo() != null
							&& GYSdk.getUserInfo().getReal_verified() == 1) {
						// H5 WeChat opens an in-view web page instead of calling an activity pay
						// method, and leaves the pay button clickable.
						initWxH5View();

					} else {
						if (Constants.RECHARGE_REAL_AUTH) {
							activity.authentication();
						} else {
							initWxH5View();

						}
					}
				} else { // 未安装微信
					Base.getInstance(activity).toast("请先安装微信应用");
				}
			}else if(payWay == 5){//加载官方微信支付页面
                // Official WeChat H5 follows the same gate as payWay 4 but opens initWeChatH5View.
                if (isWXAppInstalledAndSupported()) {
                    if (GYSdk.getUserInfo() != null
                            && GYSdk.getUserInfo().getUsertype() == 2) {
                        if (Constants.GUEST_RECHARGE) {
                            activity.TOActive();
                        } else {
                            toast("试玩暂不支持充值");
                        }
                    } else if (GYSdk.getUserInfo() != null
                            && GYSdk.getUserInfo().getReal_verified() == 1) {
                        initWeChatH5View();
                    } else {
                        if (Constants.RECHARGE_REAL_AUTH) {
                            activity.authentication();
                        } else {
                            initWeChatH5View();

                        }
                    }
                } else { // 未安装微信
                    Base.getInstance(activity).toast("请先安装微信应用");
                }
            }

		}
	}

    // 判断手机是否安装并支持微信
    public boolean isWXAppInstalledAndSupported() {
        // Returns true only when the activity is set and the WeChat API reports the app both
        // installed and supporting the API; the API object is created with a null app id just for
        // this check.
        boolean bIsWXAppInstalledAndSupported = false;
        if(activity != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity,null);
            if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                bIsWXAppInstalledAndSupported = true;
            }
        }
       return bIsWXAppInstalledAndSupported;
    }

	/**
	 * Shows the web view and loads the bank-card payment address; the menu icon stays hidden while
	 * the page is up.
	 */
	public void invokeYibaoPay(String url) {
		showWebView(true);
		mWebView.loadUrl(url);
        // clearHistory is posted so it runs after this call returns, once loadUrl has been issued,
        // leaving no earlier entry for the web view to go back to.
        post(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
            }
        });

		mTitleLayout.setRightVisibility(View.GONE);
	}

	/**
	 * Card payment success: payStatus 0 together with finishOnOk makes the dialog's OK report
	 * success and finish the activity.
	 */
	public void invokeDKPay() {
		finishOnOk = true;
		payStatus = 0;
		showResultView("支付成功", "支付已完成，请到游戏内查看充值到账情况", 0, true);
	}

    /**
     * Becoming visible again re-enables the pay button, since a pay call may have disabled it; the
     * null check covers calls made before init creates the button.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(payButton != null){
            if(visibility == VISIBLE){
                payButton.setClickable(true);
            }
        }
    }

    /**
     * Hardware back closes the menu first, then the message dialog, then the same overlays as the
     * title back arrow in the same order; with none open it finishes or asks whether to abandon.
     * Closing the dialog clears finishOnOk, so a pending finish is dropped.
     */
    public void acceptBack() {
        if(dialogView.getVisibility() == View.VISIBLE){
                dialogView.setVisibility(View.GONE);
        }else if(messageView != null && messageView.getVisibility() == VISIBLE){
            messageView.setVisibility(GONE);
            finishOnOk = false;
        }else if (customerView != null && customerView.getVisibility() == View.VISIBLE) {
                    if (customerView.tv_content.getVisibility() == View.VISIBLE) {
                        customerView.tv_content.setVisibility(View.GONE);
                    } else {
                        customerView.setVisibility(View.GONE);
                    }
                } else if (indentView != null
                        && indentView.getVisibility() == View.VISIBLE) {
                    indentView.setVisibility(View.GONE);
                } else if (accountView != null
                        && accountView.getVisibility() == View.VISIBLE) {
                    // Returns early, skipping the title reset and backMenu below.
                    if (accountView.ll_RootBackground != null && accountView.ll_RootBackground.getVisibility() == VISIBLE) {
                        accountView.ll_RootBackground.setVisibility(View.GONE);
                        return;
                    }
                    accountView.setVisibility(View.GONE);
                } else if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
                    adjustExitYBPay();
                } else if(wxH5Result != -1) {
                    Log.i("acceptBack", "acceptBack:---------------- ");
                    activity.finish();
                } else {
                    finishOnOk = true;
                    showResultView("2144支付", "支付尚未完成，您确定放弃此次支付吗？", 0, true);
                }
            // Every other branch resets the title, since the transaction and customer views change
            // it.
            mTitleLayout.setTitleTextAfterInit("2144充值中心");

            backMenu();
    }

	/**
	 * Fills the shared message dialog as a result notice. A flag of 1 hides cancel and any other
	 * value shows it; showButtons false hides the whole OK and cancel row, which is used while a
	 * payment is pending. isExitYB is left unchanged.
	 */
	public void showResultView(String title, String message, int flag,
			boolean showButtons) {
		messageView.paytag.setText(title);

		messageView.resoult.setText(message);
		messageView.mIvClose.setVisibility(View.INVISIBLE);
         if(flag == 1){
        	 messageView.cancelButton.setVisibility(View.GONE);	
         }else{
        	 messageView.cancelButton.setVisibility(View.VISIBLE);
         }
         
        messageView.tvmsg1.setVisibility(View.GONE);
        messageView.okButton.setText("确认");
        messageView.cancelButton.setText("取消");
        bottom.setVisibility(showButtons ? View.VISIBLE : View.INVISIBLE);
        messageView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Fills the same dialog as a confirm step, with a close icon and a cancel button labelled for
	 * choosing another method. showDetail picks the mode: false marks the bank-card exit prompt,
	 * true the card payment confirm with its detail line.
	 */
	public void showExtYBDialog(String msg, String ok, String detail, boolean showDetail) {
		isExitYB = !showDetail;
		messageView.mIvClose.setVisibility(View.VISIBLE);
		messageView.tvmsg1.setText(detail);
		messageView.tvmsg1.setVisibility(showDetail ? View.VISIBLE : View.GONE);
		messageView.resoult.setText(msg);
		messageView.okButton.setText(ok);
		messageView.cancelButton.setText("其他支付方式");
		messageView.cancelButton.setVisibility(VISIBLE);
		bottom.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.VISIBLE);
	}
	
	public void hideResultView() {
		messageView.setVisibility(View.GONE);
	}

	/**
	 * Result of an activity payment. The pay button is re-enabled and payStatus recorded. Code 0
	 * reports success and finishes, 1 and unknown codes show a failure notice without cancel, 2
	 * shows a pending notice without buttons, and -1 shows the abandon prompt. The outcome is
	 * stored in every case.
	 */
	@Override
	public void onFinished(int code) {
		Log.d("payview--->code", code + "");
		payButton.setClickable(true);
		// Set first, so that confirming the notice shown below finishes the activity; the success
		// branch clears it after finishing on its own.
		finishOnOk = true;
		payStatus = code;

		switch (code) {
		case 0:// 支付成功
		    // The purchase event is sent only when Constants.TOUTIAOAPP_ID is non-zero. money is
		    // truncated for it, so 6.5 is sent as 6. The new Handler binds to the calling thread's
		    // Looper.
		    if (Constants.TOUTIAOAPP_ID != 0) {
    	        new Handler().post(new Runnable() {

                    @Override
                    public void run() {

                        EventUtils.setPurchase(null, null, null, 1, null, null, true, (int)money);
                        
                    }
                });
            }
			// Success finishes immediately, so finishOnOk is cleared again because no dialog is
			// left to confirm.
			if (activity != null) {
				activity.notifyPayResult(true, null, payStatus);
				activity.finish();
				finishOnOk = false;
			}
			break;
		case 1:// 支付失败
			showResultView("支付失败", "支付未能成功，请返回游戏重新下单", 1, true);
			break;
		case 2:// 支付中
			showResultView("2144支付", "正在支付，请稍等", 1, false);
			break;
		// -1 means the payment was left unfinished; the prompt keeps cancel so the user can stay
		// on the screen.
		case -1:// 未支付
			showResultView("2144支付", "支付尚未完成，您确定放弃此次支付吗？", 0, true);
			break;
		default:
			showResultView("支付失败", "支付未能成功，请返回游戏重新下单", 1, true);
			break;
		}

		// Also runs for codes 2 and -1, which are stored with status 0, the same as a failure.
		storeIndentInfo(code);
	}
	
	/**
	 * Writes one order row from the global IndentConstants values. The status is 1 only for code
	 * 0, and the date is the current local time formatted as yyyy-MM-dd HH:mm:ss.
	 */
	private void storeIndentInfo(int code){
		IndentDao indentDao = new IndentDao(activity);
		IndentInfo indentInfo = new IndentInfo();
		indentInfo.setIndentNum(IndentConstants.indentNum);
		indentInfo.setMoney(Float.toString(IndentConstants.money));
		indentInfo.setStatus(code == 0 ? 1 : 0);// 交易明细中1为支付成功
		indentInfo.setTransactionDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		indentInfo.setUid(IndentConstants.userId);
		indentDao.addIndent(indentInfo);
	}

	/**
	 * Nothing happens at the end of a pay call; results are handled in onFinished and onException.
	 */
	@Override
	public void end() {

	}

	/**
	 * Reports failure to the activity with code -999 and the exception's message, shows that
	 * message (or a default text when it is empty), and stores the order as failed through code 1.
	 */
	@Override
	public void onException(Exception e) {
		payButton.setClickable(true);
		activity.notifyPayResult(false, e.getMessage(), -999);
		showResultView("支付失败", TextUtils.isEmpty(e.getMessage()) ? "支付未能成功，请返回游戏重新下单" : e.getMessage(), 1, true);
		storeIndentInfo(1);
	}

	/**
	 * OK button of the message dialog. The abandon prompt (finishOnOk true, cancel shown) reports
	 * payStatus, still -1 if no result came, and finishes. The card confirm (finishOnOk false,
	 * payWay 3) submits yeecardPay. A failure notice (cancel hidden, payStatus 1) only closes the
	 * dialog.
	 */
	@Override
	public void OnOkClick() {
		payButton.setClickable(true);
		// The user says the bank-card page payment is done, so the activity is closed without
		// reporting a result.
		if (isExitYB) {
			//完成付款
			messageView.setVisibility(GONE);
			activity.finish();
			
		} else if (payStatus == 0 || messageView.cancelButton.getVisibility() != View.GONE) {
			if (finishOnOk) {
				if (activity != null) {
					activity.notifyPayResult(true, null, payStatus);
					activity.finish();
				}
				finishOnOk = false;
			} else if(payWay == 3){
				// Sends the card number, password, chosen type and face value together with money;
				// the result comes back through onFinished or onException.
				activity.yeecardPay(money, productname, serverid, roleid, getText(etCardNum), getText(etCardPass), cardCode, rechargeMoney, this);
				messageView.setVisibility(GONE);
			}
		} else {
			// Notices without cancel and without a success status, such as the failure notice,
			// only close on OK.
			hideResultView();
		}
		isExitYB = false;
	}
	/**
	 * Cancel or "other method" button. On the bank-card exit prompt it closes the web page and
	 * returns to the method list; in every case it drops a pending finish and closes the dialog.
	 */
	@Override
	public void onCancleClick() {
		payButton.setClickable(true);
        if(isExitYB) {
            exitYBPay();
        }
		finishOnOk = false;
		messageView.setVisibility(GONE);
		isExitYB = false;
	}
    /**
     * Toggles the menu. It opens only when it is hidden and all three overlays exist and are
     * hidden; otherwise an open menu is closed.
     */
    public void displayMenu() {

        if(dialogView.getVisibility() == View.GONE && customerView != null && customerView.getVisibility() == View.GONE
                && indentView != null && indentView.getVisibility() == View.GONE && accountView != null
                && accountView.getVisibility() == View.GONE){
            dialogView.setVisibility(View.VISIBLE);
        }else{
            dialogView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the menu icon again only when the menu, all three overlays and the web view are
     * hidden. Before the overlays are first created the check fails, and the icon is left as it
     * is.
     */
    public void backMenu() {
        if(dialogView.getVisibility() == View.GONE && customerView != null && customerView.getVisibility() == View.GONE
                && indentView != null && indentView.getVisibility() == View.GONE && accountView != null
                && accountView.getVisibility() == View.GONE && mWebView != null && mWebView.getVisibility() == View.GONE){
            mTitleLayout.setRightVisibility(View.VISIBLE);
        }
    }
}
