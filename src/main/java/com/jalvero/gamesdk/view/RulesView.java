/*
 * Shows a full-screen white terms page: a title bar with back and close buttons, a one-dp divider,
 * and a WebView filling the rest. Back and close both slide the page right over 500 ms and hide
 * it. init() chains the divider and WebView under the bar through RelativeLayout BELOW rules, so
 * each id is set before the rule that reads it. setData swaps the title and loads another address
 * into the same WebView.
 */
package com.jalvero.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;

public class RulesView extends BaseRelativeLayout {

	ImageView backImage;
	private TextView text;
	/**
	 * Screen width in pixels, the distance both slide-outs travel.
	 */
	private int widht;
	private Context context;

	public RulesView(Context context) {
		super(context);
		this.context = context;
		init();
		setBackgroundColor(Color.WHITE);

	}

	private void init() {
		// The context must be an Activity; the cast fails otherwise.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int width = DensityUtil.dip2px(getContext(), 45);
		int iconSize = DensityUtil.dip2px(context, 27);
		// Centring a 27 dp icon in a 45 dp box leaves (45 - 27) / 2 = 9 dp of padding on each
		// side, with integer division in pixels.
		int padding = (width - iconSize) / 2;
		widht = dm.widthPixels;
		RelativeLayout titleLayout=new RelativeLayout(context);
		backImage = new ImageView(context);
		backImage.setPadding(padding, padding, padding, padding);
		backImage.setImageDrawable(BackGroudSeletor.getdrawble(
				"gy_image_back", context));
		LayoutParams param = new LayoutParams(width, width);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// getId() hands out a fresh id on each call; the BELOW rule below refers to it.
		titleLayout.setId(getId());
		titleLayout.addView(backImage, param);
		//关闭按钮
		ImageView mIvClose = new ImageView(getContext());
		mIvClose.setImageDrawable(BackGroudSeletor.getdrawble("gy_close",
				context));
		mIvClose.setId(getId());
		mIvClose.setPadding(padding,padding,padding,padding);
		// Close and back run the same slide-out and only hide this view; neither one calls into
		// RootView.
		mIvClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TranslateAnimation traOut = new TranslateAnimation(0,
						widht, 0, 0);
				traOut.setDuration(500);
				setAnimation(traOut);
				setVisibility(View.GONE);
			}
		});
		LayoutParams lpClose=new LayoutParams(width,width);
		lpClose.addRule(ALIGN_PARENT_RIGHT);
		titleLayout.addView(mIvClose,lpClose);
		
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TranslateAnimation traOut = new TranslateAnimation(0,
						widht, 0, 0);
				traOut.setDuration(500);
				setAnimation(traOut);
				setVisibility(View.GONE);
			}
		});
		backImage.setId(getId());

		text = new TextView(context);
		text.setText("用户服务条款");
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);
		LayoutParams titleTextParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleLayout.addView(text, titleTextParams);
		titleLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		LayoutParams titlelp=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(titleLayout,titlelp);
		//分割线
        ImageView ivHorizontal =new ImageView(getContext());
        ivHorizontal.setId(getId());
        LayoutParams lpHorizontal=new LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getContext(),1));
        ivHorizontal.setBackgroundColor(Color.parseColor("#eaeaea"));
        lpHorizontal.setMargins(0,0, 0, 0);
        // titleLayout's id is set before this rule reads it, so the divider sits directly under
        // the title bar.
        lpHorizontal.addRule(RelativeLayout.BELOW,titleLayout.getId());
        addView(ivHorizontal, lpHorizontal);


		LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The WebView fills the space below the divider and starts loading the default terms
		// address right away.
		params.addRule(RelativeLayout.BELOW, ivHorizontal.getId());
		wv = new WebView(getContext());
		wv.loadUrl(Constants.WLXL_PROTOCOL);
		addView(wv, params);
	}

	private WebView wv;

	public void setData(String title, String url) {
		// Each part is applied only if its view exists; after construction both do, because the
		// constructor runs init().
		if (text != null) {
			text.setText(title);
		}
		if (wv != null) {

			wv.loadUrl(url);
		}

	}

}
