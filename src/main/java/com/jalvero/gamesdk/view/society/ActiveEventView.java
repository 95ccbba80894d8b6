/*
 * Shows the activity-topics page: a header with a hidden back icon, a centred title and a close
 * icon, above a grid of topics filled asynchronously from GYSdkUtil.getActiveList. The server
 * reply is parsed by Gson into a list of CommonProblemBean and handed to the ActiveEventAdapter.
 * Tapping a topic loads its URL into the SubWebView owned by the parent SocietyView, gives that
 * web view a back icon and asks the parent to switch from this view to it. The close icon calls
 * parent.goBack(true), and toastError reports a failure only while no list has been parsed.
 */
package com.jalvero.gamesdk.view.society;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.adapter.ActiveEventAdapter;
import com.jalvero.gamesdk.adapter.CommonProblemAdapter;
import com.jalvero.gamesdk.bean.CommonProblemBean;
import com.jalvero.gamesdk.constants.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.view.BaseLinearLayout;
import com.jalvero.gamesdk.view.BaseRelativeLayout;

import java.util.List;

/**
 * 活动专题列表页面
 */
public class ActiveEventView extends BaseLinearLayout{
	ImageView backImage;
	GridView gridView;
	Context context;
	SubWebView webView;
	/**
	 * Stays null until a reply parses into a non-null list; toastError relies on this.
	 */
	List<CommonProblemBean> bean;
	private ActiveEventView activeEventView;
	private SocietyView parent;
	private TextView tvTitle;
	private int widht;
	
	/**
	 * URL of the last topic opened; it starts empty, so the first tap always counts as a new page.
	 */
	private String changeUrl="";

	public ActiveEventView(Context context,final SocietyView parent) {
		super(context);
		this.context = context;
		activeEventView = this;
		this.parent = parent;
		setBackgroundColor(Color.parseColor("#FFFFFF"));
		setOrientation(VERTICAL);
		initView();
	}
	private void initView() {
		// The web view is the parent's shared instance, so parent.subWebView must already exist
		// when this view is constructed.
		webView = parent.subWebView;
		DisplayMetrics dm = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = DensityUtil.dip2px(getContext(), 45);
		int iconSize = DensityUtil.dip2px(context, 27);
		// Icons are 27 dp drawn inside a 45 dp square; for example, if dip2px gives 90 and 54 px,
		// each side gets (90 - 54) / 2 = 18 px of padding.
		int padding = (width - iconSize)/2;
		widht = dm.widthPixels;
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		
		backImage = new ImageView(context);
		backImage.setPadding(padding, padding, padding, padding);
		backImage.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_back", context));
		backImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(
				width, width);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL , BaseRelativeLayout.TRUE);
		
		titleLayout.setId(getId());
		titleLayout.addView(backImage, lpBack);
		
		ImageView mIvClose = new ImageView(getContext());
		mIvClose.setImageDrawable(BackGroudSeletor.getdrawble("gy_close", context));
		mIvClose.setId(getId());
		mIvClose.setPadding(padding, padding, padding, padding);
		mIvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				parent.goBack(true);
			}
		});
		
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(width, width);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(mIvClose, lpClose);
		
		
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		backImage.setId(getId());
		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams lpTitleText = new RelativeLayout.LayoutParams(
				BaseRelativeLayout.LayoutParams.WRAP_CONTENT, BaseRelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT , BaseRelativeLayout.TRUE);
		tvTitle.setText("活动专题");
		titleLayout.addView(tvTitle,lpTitleText);
		titleLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(
				BaseRelativeLayout.LayoutParams.MATCH_PARENT, BaseRelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(titleLayout, titlelp);
		gridView = new GridView(context);
		// One column in portrait and two in landscape, decided once when the view is built.
		if (Constants.IS_PORTRAIT) { 
			gridView.setNumColumns(1);
        } else{
        	gridView.setNumColumns(2);
        }
		addView(gridView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		final ActiveEventAdapter adapter = new ActiveEventAdapter(context, new CommonProblemAdapter.Onclick() {
			@Override
			public void onclick(String url) {
				// The third argument tells the web view whether this URL differs from the last one
				// opened: the first tap on a topic passes true, and a second tap on the same topic
				// passes false.
				webView.setUrl("活动专题", url, !changeUrl.equals(url));
				webView.addBackButton();
				changeUrl=url;
				parent.changeView(activeEventView, webView);
			}
		});
		gridView.setAdapter(adapter);
		GYSdkUtil.getActiveList(context, new LoadListenerImpl(){
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				String s = HttpResponse.getString(result);
				Gson gson = new Gson();
				// An empty reply or a parse error leaves bean and the adapter untouched; the
				// exception is only printed.
				if(!isEmpty(s)){
					try {
						bean=gson.fromJson(s, new TypeToken<List<CommonProblemBean>>() {}.getType());
						if(bean!=null){
							adapter.setData(bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			public void onFail(Object result) {
				super.onFail(result);
			}
		}, this);
	}
	public void onBack() {
		
	}
	/**
	 * Shows the reload message only while no list has been parsed, so calling it after a
	 * successful load does nothing.
	 */
	public void toastError() {
		if (bean == null) {
			toast("加载数据失败,请重新加载");
		}
	}
}
