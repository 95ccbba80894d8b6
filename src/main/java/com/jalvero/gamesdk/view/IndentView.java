/*
 * Shows a user's orders as a pull-to-refresh list under a three-tab bar (all, succeeded, not
 * succeeded), inside an SDKActivity. The constructor builds the root layout, and init builds the
 * tabs and the list and then asks the activity for the orders. The response callback stores them
 * in lists. When the parsed response is null, it loads them from the local IndentDao instead. The
 * field state remembers the selected tab, and each redraw (tab click, response or pull refresh)
 * builds a new MyAdapter from getList(state), which filters lists. Each row is an ItemView whose
 * value views are cached in a ViewHolder.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.bean.IndentInfo;
import com.jalvero.gamesdk.bean.TransactionInfo;
import com.jalvero.gamesdk.callback.OnRefreshListener;
import com.jalvero.gamesdk.dao.IndentDao;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.view.pullrefreshview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the three tabs and as the refresh listener of the list
 * view.
 */
public class IndentView extends BaseLinearLayout implements
		View.OnClickListener, OnRefreshListener {
	/**
	 * Colour of the selected tab's text; it matches the underline colour used in getBottomView.
	 */
	private static final int SELECTTEXTCOLOR = Color.parseColor("#0cacff");
	private static final int UNSELECTTEXTCOLOR = Color.parseColor("#666666");// 未选中文字颜色
	public TextView bt_all;
	public TextView bt_succeed;
	public TextView bt_defeated;
	/**
	 * Starts on the all tab, which matches the initial colours and underline set in init. getList
	 * and refreshButton both switch on this value, so a new tab needs a case in both.
	 */
	private int state = 88888888;// 88888888代表“全部”，0：代表“成功”，1：代表“失败”
	/**
	 * Holds the currently loaded orders and is replaced whole by each response. getList returns
	 * this same object for the all tab rather than a copy.
	 */
	private List<IndentInfo> lists = new ArrayList<IndentInfo>();
	/**
	 * Holds the parsed response list; lists is pointed at the same object.
	 */
	private List<IndentInfo> data = new ArrayList<IndentInfo>();// 返回data
	private IndentDao indentDao;// 数据库操作数据类
	private LinearLayout ll_TransactionRoot;// 交易界面根容器
	private LinearLayout ll_selectLayout;
	private LinearLayout ll_listLayout;
	/**
	 * Reused layout params field. init assigns a new object before each new size, and the three
	 * tab columns share one object.
	 */
	private LinearLayout.LayoutParams params;
	private LinearLayout ll_bt_allLayout;
	private LinearLayout ll_bt_succeedLayout;
	private LinearLayout ll_bt_defeateLayout;
	private TextPaint tabPaint;
	public Context context;
	private RefreshListView lv_ListView;
    private SDKActivity sdkActivity;
    /**
     * userId and usertoken are sent with every order query; userId also keys the local database
     * fallback.
     */
    private String userId;
    private String usertoken;

	public IndentView(Context context,String id,String usertoken) {
		super(context);
		this.context = context;
        this.userId=id;
        this.usertoken=usertoken;
        // The cast throws ClassCastException for any other kind of context, so this view works
        // only inside an SDKActivity.
        this.sdkActivity=(SDKActivity)context;
		ll_TransactionRoot = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll_TransactionRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
		ll_TransactionRoot.setOrientation(LinearLayout.VERTICAL);// 垂直方向
		// The root must be in place before init runs, because init adds the tab bar and the list
		// to it.
		addView(ll_TransactionRoot, params);
		init();
	}

	/**
	 * Builds the tab bar, then the list, then starts the first query. The initial tab colours and
	 * underline visibility here must agree with what refreshButton sets for the all state.
	 */
	public void init() {
		ll_selectLayout = new LinearLayout(context);
		ll_selectLayout.setBackgroundDrawable(BackGroudSeletor.getdrawble(
				"subnav_horizon", context));
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 50));
		ll_selectLayout.setOrientation(LinearLayout.HORIZONTAL);
		ll_TransactionRoot.addView(ll_selectLayout, params);
		// 创建包含全部，成功，失败3个button以及button底部选中状态会出现的蓝色横线的Layout
		ll_bt_allLayout = new LinearLayout(context);// 全部Button的父容器
		ll_bt_succeedLayout = new LinearLayout(context);// 成功Button的父容器
		ll_bt_defeateLayout = new LinearLayout(context);// 失败Button的父容器
		ll_bt_allLayout.setOrientation(LinearLayout.VERTICAL); // 垂直状态
		ll_bt_succeedLayout.setOrientation(LinearLayout.VERTICAL); // 垂直状态
		ll_bt_defeateLayout.setOrientation(LinearLayout.VERTICAL); // 垂直状态
		
		// Each tab's text is 48 dp tall; with the 2 dp underline below it, each tab column fills
		// the 50 dp bar.
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 48));
		bt_all = new TextView(context);
		bt_all.setText("全部");
		bt_all.setId(this.getId());
		bt_all.setTextSize(16);
		// Fake bold is set on each TextView's own paint, so every tab needs its own call.
		tabPaint = bt_all.getPaint();
		tabPaint.setFakeBoldText(true);
		bt_all.setGravity(Gravity.CENTER);
		bt_all.setTextColor(SELECTTEXTCOLOR);
		
		bt_succeed = new TextView(context);
		bt_succeed.setText("成功");
		bt_succeed.setId(this.getId());
		bt_succeed.setTextSize(16);
		tabPaint = bt_succeed.getPaint();
		tabPaint.setFakeBoldText(true);
		bt_succeed.setGravity(Gravity.CENTER);

		bt_defeated = new TextView(context);
		bt_defeated.setText("未成功");
		bt_defeated.setId(this.getId());
		bt_defeated.setTextSize(16);
		tabPaint = bt_defeated.getPaint();
		tabPaint.setFakeBoldText(true);
		bt_defeated.setGravity(Gravity.CENTER);

		bt_all.setOnClickListener(this);
		bt_succeed.setOnClickListener(this);
		bt_defeated.setOnClickListener(this);
		
		bt_succeed.setTextColor(UNSELECTTEXTCOLOR);
		bt_defeated.setTextColor(UNSELECTTEXTCOLOR);
		ll_bt_allLayout.setGravity(Gravity.CENTER);
		ll_bt_succeedLayout.setGravity(Gravity.CENTER);
		ll_bt_defeateLayout.setGravity(Gravity.CENTER);
		
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getContext(), 2));
		lineLp.gravity = Gravity.BOTTOM;
		
		// The text view must be child 0 and the underline child 1, because the lines below and
		// refreshButton reach the underline through getChildAt(1).
		ll_bt_allLayout.addView(bt_all, params);
		ll_bt_allLayout.addView(getBottomView(), lineLp);		
		
		ll_bt_succeedLayout.addView(bt_succeed, params);
		ll_bt_succeedLayout.addView(getBottomView(), lineLp);
		
		ll_bt_defeateLayout.addView(bt_defeated, params);
		ll_bt_defeateLayout.addView(getBottomView(), lineLp);
	
		ll_bt_allLayout.getChildAt(1).setVisibility(View.VISIBLE);
		ll_bt_succeedLayout.getChildAt(1).setVisibility(View.GONE);
		ll_bt_defeateLayout.getChildAt(1).setVisibility(View.GONE);
		
		// Equal weight 1 on each of the three columns splits the bar width into thirds.
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 50),1);
		ll_selectLayout.addView(ll_bt_allLayout, params);
		ll_selectLayout.addView(ll_bt_succeedLayout, params);
		ll_selectLayout.addView(ll_bt_defeateLayout,params);

		lists = new ArrayList<IndentInfo>();
		indentDao = new IndentDao(context);
		ll_listLayout = new LinearLayout(context);
		// The list view is created before the query starts because the response callback sets its
		// adapter.
		lv_ListView = new RefreshListView(context);
		userIndentQuery();
		lv_ListView.setDivider(null);
		// Pulling the list down calls onDownPullRefresh.
		lv_ListView.setOnRefreshListener(this);
		ll_listLayout.addView(lv_ListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		ll_TransactionRoot.addView(ll_listLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
	}
	
	/**
	 * 订单查询
	 */
	public void userIndentQuery() {
		sdkActivity.userIndentQuery(userId, usertoken, new LoadListenerImpl() {

			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				HttpResponse httpResponse=(HttpResponse)result;
				// The success result is expected to be an HttpResponse; its body text is parsed
				// twice, once for status and once by TransactionInfo.
				String response=httpResponse.string();
				try {
					JSONObject jsonObject=new JSONObject(response);
					// optString returns an empty string when status is absent, so a missing status
					// goes to the parsing branch instead of throwing.
					if(jsonObject.optString("status").equals("failed")){
						// A failed status only shows the response's "0" field as a toast and
						// leaves the shown list unchanged.
						toast(jsonObject.optString("0"));
					}else {
					TransactionInfo transactionInfo = TransactionInfo.parseJson(response);
					if (transactionInfo != null) {
						data = transactionInfo.getDate();
						lists=data;
						// The adapter gets the orders of the selected tab.
						lv_ListView.setAdapter(new MyAdapter(getList(state)));
					}else{
						// When parsing gives null, all of this user's stored orders are loaded,
						// with 88888888 as the filter value; the selected tab is still applied
						// afterwards by getList.
						lists=indentDao.queryAll(IndentView.this.userId, 88888888);
						lv_ListView.setAdapter(new MyAdapter(getList(state)));
					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON keeps the previous list and only shows a toast.
					toast("服务器返回数据格式有问题");
				}
			}

			@Override
			public void onFail(Object result) {
				// A failed request leaves the list as it is and shows no message.
				super.onFail(result);
			}
		});
	}


	/**
	 * 获得button底部选中状态下显示的蓝色横线
	 * 
	 * @return
	 */
	public View getBottomView() {
		// A new View is made on each call, since a view can have only one parent and each tab
		// needs its own underline.
		View bottomLineView = new View(getContext());
		bottomLineView.setBackgroundColor(Color.parseColor("#0cacff"));
		return bottomLineView;
	}

	/**
	 * 出现在getView中的ViewHolder
	 *
	 */
	class ViewHolder {
		/**
		 * Caches a row's four value views so that recycled rows skip the ItemView field lookups.
		 */
		TextView money;
		TextView num;
		TextView isOk;
		TextView date;
	}

	/**
	 * 继承自BaseAdapter的MyAdapter,连接ListView的适配类
	 */
	class MyAdapter extends BaseAdapter {
		List<IndentInfo> list = new ArrayList<IndentInfo>();

		public MyAdapter(List<IndentInfo> datas) {
			// The empty starting list is replaced by the argument, which may be null.
			list = datas;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Every row made here is an ItemView tagged with its holder, so a recycled convertView
			// can be cast and its tag read back.
			if (convertView == null) {
				convertView = new ItemView(context);
				holder = new ViewHolder();
				holder.money = ((ItemView) convertView).tv_money;
				holder.num = ((ItemView) convertView).tv_num;
				holder.isOk = ((ItemView) convertView).tv_isOK;
				holder.date = ((ItemView) convertView).tv_date;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Binding happens only for a non-null list and entry.
			if(list!=null&&list.get(position)!=null){
				IndentInfo temp = list.get(position);
				// Status 1 means paid; every other status, including 0, is shown as failed. Both
				// text and colour are set on each bind, so a recycled row does not keep the
				// previous row's colour.
				if (temp.getStatus() == 1) {
					holder.isOk.setText("支付成功");
					holder.isOk.setTextColor(Color.parseColor("#45d703"));
				} else {
					holder.isOk.setText("交易失败");
					holder.isOk.setTextColor(Color.parseColor("#FF0000"));
				}
				// The unit 元 is appended to the amount.
				holder.money.setText(temp.getMoney() + "元");
				holder.num.setText(temp.getIndentNum());
				holder.date.setText(temp.getTransactionDate());
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab stores its state, restyles the tabs and rebuilds the adapter from the orders
		// already loaded, without a new query. Clicks on any other view do nothing.
		if (v == bt_all) {
			state = 88888888;
			refreshButton();
			setData();
		} else if (v == bt_succeed) {
			state = 0;
			refreshButton();
			setData();
		} else if (v == bt_defeated) {
			state = 1;
			refreshButton();
			setData();
		}
	}

	private void setData() {
		// A fresh adapter is made on each call instead of changing the current adapter's list.
		lv_ListView.setAdapter(new MyAdapter(getList(state)));
	}

	/**
	 * 从已加载的订单中筛选具体状态下的数据列表
	 * 
	 * @param state
	 *            交易状态，0表示成功，1表示失败，88888888表示全部
	 * @return
	 */
	private List<IndentInfo> getList(int state) {
		List<IndentInfo> list = null;
		// For example, with statuses [1, 0, 2] in lists, state 0 yields [1], state 1 yields [0,
		// 2], and 88888888 yields lists itself. A null lists gives an empty list for the two
		// filtered tabs and null for the all tab.
		if (state == 88888888) {
			list = lists;
		} else {
			list = new ArrayList<IndentInfo>();
			if(lists!=null){
				for (IndentInfo info : lists) {
					// The tab value and the order status differ: tab 0 keeps orders with status 1,
					// and tab 1 keeps every status other than 1.
					if (state == 0 && info.getStatus() == 1) {
						list.add(info);
					} else if (state == 1 && info.getStatus() != 1) {
						list.add(info);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 按钮状态刷新
	 */
	private void refreshButton() {
		// Each case colours the chosen tab and shows only its underline (child 1 of its column).
		// An unknown state changes nothing.
		switch (state) {
		case 0:
			bt_succeed.setTextColor(SELECTTEXTCOLOR);
			bt_all.setTextColor(UNSELECTTEXTCOLOR);
			bt_defeated.setTextColor(UNSELECTTEXTCOLOR);
			ll_bt_succeedLayout.getChildAt(1).setVisibility(View.VISIBLE);
			ll_bt_defeateLayout.getChildAt(1).setVisibility(View.GONE);
			ll_bt_allLayout.getChildAt(1).setVisibility(View.GONE);
			break;
		case 1:
			bt_defeated.setTextColor(SELECTTEXTCOLOR);
			bt_all.setTextColor(UNSELECTTEXTCOLOR);
			bt_succeed.setTextColor(UNSELECTTEXTCOLOR);
			ll_bt_defeateLayout.getChildAt(1).setVisibility(View.VISIBLE);
			ll_bt_succeedLayout.getChildAt(1).setVisibility(View.GONE);
			ll_bt_allLayout.getChildAt(1).setVisibility(View.GONE);
			break;
		case 88888888:
			bt_all.setTextColor(SELECTTEXTCOLOR);
			bt_succeed.setTextColor(UNSELECTTEXTCOLOR);
			bt_defeated.setTextColor(UNSELECTTEXTCOLOR);
			ll_bt_allLayout.getChildAt(1).setVisibility(View.VISIBLE);
			ll_bt_succeedLayout.getChildAt(1).setVisibility(View.GONE);
			ll_bt_defeateLayout.getChildAt(1).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * One order row: a white RelativeLayout with the amount and status on the first line, the
	 * order number and date on the second, and a 1 dp grey line view.
	 */
	class ItemView extends RelativeLayout {

		public TextView tv_money;// 支付金额
		public TextView tv_num;// 订单号
		public TextView tv_isOK;// 成功/失败
		public TextView tv_date;// 充值日期

		public TextView tv_payMoney;// 支付金额标签
		public TextView tv_indentNum;// 订单号标签
		public RelativeLayout rl_backgroundLayout;// 背景初始化
		/**
		 * A new object is assigned before each addView, because each child keeps the params it was
		 * added with.
		 */
		private RelativeLayout.LayoutParams tvParams;

		public ItemView(Context context) {
			super(context);
			// All row content goes into rl_backgroundLayout rather than directly into the row.
			rl_backgroundLayout = new RelativeLayout(context);
			rl_backgroundLayout.setGravity(Gravity.CENTER_VERTICAL);// 内容居中显示
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 这里设置为居中
			rl_backgroundLayout.setBackgroundColor(Color.WHITE);
			addView(rl_backgroundLayout, tvParams);
			initViewHolder();
		}

		@SuppressLint("ResourceType")
		public void initViewHolder() {
			// context here is the outer IndentView's field, since ItemView is an inner class.
			tv_payMoney = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// Fixed ids let the RIGHT_OF and BELOW rules point at a sibling. Only the anchor views
			// tv_payMoney, tv_indentNum and tv_isOK get one.
			tv_payMoney.setId(2011);
			tv_payMoney.setPadding(DensityUtil.dip2px(context, 20),
					DensityUtil.dip2px(context, 20), 0, 0);
			tv_payMoney.setText("支付金额： ");
			tv_payMoney.setTextColor(Color.parseColor("#333333"));
			rl_backgroundLayout.addView(tv_payMoney, tvParams);

			tv_money = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Places the amount to the right of its label on the first line.
			tvParams.addRule(RelativeLayout.RIGHT_OF, tv_payMoney.getId());
			tv_money.setPadding(0, DensityUtil
					.dip2px(context, 20), 0, 0);
			tv_money.setTextColor(Color.parseColor("#ff5757"));
			rl_backgroundLayout.addView(tv_money, tvParams);

			// 支付状态
			tv_isOK = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tv_isOK.setId(2013);
			tv_isOK.setPadding(0, DensityUtil.dip2px(context, 20),
					DensityUtil.dip2px(context, 20), 0);
			// This colour is overwritten by getView, which sets the status colour for each row.
			tv_isOK.setTextColor(Color.parseColor("#66ff00"));
			rl_backgroundLayout.addView(tv_isOK, tvParams);

			// 订单号
			tv_indentNum = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The second line starts below the amount label.
			tvParams.addRule(RelativeLayout.BELOW, tv_payMoney.getId());
			tv_indentNum.setId(2012);
			tv_indentNum.setPadding(DensityUtil.dip2px(context, 20),
					DensityUtil.dip2px(context, 5), 0,
					DensityUtil.dip2px(context, 20));
			tv_indentNum.setText("订单号: ");
			tv_indentNum.setTextColor(Color.parseColor("#999999"));
			rl_backgroundLayout.addView(tv_indentNum, tvParams);

			// 订单号
			tv_num = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Two rules put the order number to the right of its label and on the second line.
			tvParams.addRule(RelativeLayout.RIGHT_OF, tv_indentNum.getId());
			tvParams.addRule(RelativeLayout.BELOW, tv_payMoney.getId());
			tv_num.setTextColor(Color.parseColor("#999999"));
			tv_num.setPadding(DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 5), 0,
					DensityUtil.dip2px(context, 20));
			rl_backgroundLayout.addView(tv_num, tvParams);

			tv_date = new TextView(context);
			tvParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The date is right aligned under the status text.
			tvParams.addRule(RelativeLayout.BELOW, tv_isOK.getId());
			tv_date.setPadding(0, DensityUtil
					.dip2px(context, 5), DensityUtil.dip2px(context, 20),
					DensityUtil.dip2px(context, 20));
			tv_date.setTextColor(Color.parseColor("#999999"));
			rl_backgroundLayout.addView(tv_date, tvParams);
			View bottomLineView = new View(getContext());
			bottomLineView.setBackgroundColor(Color.parseColor("#eaeaea"));
			RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getContext(), 1));
			rl_backgroundLayout.addView(bottomLineView, bottomParams);
		}
	}

	@Override
	public void onBack() {
		
	}

	@Override
	public void onDownPullRefresh() {
		// Every state takes the default branch. It queries the server again and, after a fixed
		// one-second delay, shows lists through the selected tab.
		userIndentQuery();
		switch (state){
		default:
			// The delay does not wait for the query. If the response arrives later, its own
			// callback sets the adapter again.
			new AsyncTask<String, Integer, Void>() {

				protected Void doInBackground(String... params) {
					// Sleeps on the worker thread, so the main thread keeps drawing the refresh
					// header.
					SystemClock.sleep(1000);
					return null;
				}

				protected void onPostExecute(final Void result) {
					// onPostExecute runs on the main thread, where the adapter can be replaced and
					// the refresh header hidden.
					lv_ListView.setAdapter(new MyAdapter(getList(state)));
					lv_ListView.hideHeaderView();
				}
			}.execute();
			break;
		}
	}
}
