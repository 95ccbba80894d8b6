/*
 * Builds a full-screen result page: a header row with a back icon, a close icon and a centered
 * title, then a thin divider, then a centered body with a success image over a message. The
 * constructor lays everything out through init(). showInfo() fills the title and message
 * afterwards. Tapping either header icon hands control back to the owning FrontView through
 * OnBack(true). The context must be an SDKActivity, because the constructor casts it.
 */
package com.jalvero.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;

public class ModifyResultView extends BaseRelativeLayout implements
		View.OnClickListener {
	/**
	 * Back icon at the left of the header; onClick compares ids against it.
	 */
	ImageView backImage;
	TextView tView;
	int widht;
	LinearLayout bodyView;
	private FrontView mParent;
	public Context context;
	private SDKActivity activity;
	ImageView mIvClose;
	private TextView tvTitle;
	private TextView prompt;

	public ModifyResultView(Context context, FrontView parent) {
		super(context);
		this.context = context;
		this.mParent = parent;
		// The cast throws ClassCastException for any context that is not an SDKActivity.
		this.activity = (SDKActivity) context;
		LayoutParams rootparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(rootparams);
		init();
		setClickable(true);
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Stores the display width in pixels, read from the activity's default display metrics.
		widht = dm.widthPixels;
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The header, back icon, close icon and divider all take this view's own id, so they share
		// one id value.
		relativeLayout.setId(getId());// 设置ID

		backImage = new ImageView(context);
		backImage.setImageDrawable(BackGroudSeletor.getdrawble(
				"gy_image_back", context));
		// Each header icon sits in a square touch box 45dp wide, with a 27dp image inside it.
		int rule = DensityUtil.dip2px(getContext(), 45);
		int padding = DensityUtil.dip2px(context, 27);
		// Half the spare space in the box: at density 2, (90 - 54) / 2 = 18px.
		int orderPadding = (rule - padding) / 2;
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Horizontal padding is 27dp; vertical padding is half of that by integer division, for
		// example 54px / 2 = 27px.
		relativeLayout.setPadding(DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27)/2, DensityUtil.dip2px(context, 27), DensityUtil.dip2px(context, 27)/2);
		relativeLayout.addView(backImage, new RelativeLayout.LayoutParams(rule,
				rule));
		backImage.setOnClickListener(this);
		backImage.setId(getId());
		// With no left padding, the image sits flush left. The right padding of 2 * 18 = 36px plus
		// the 54px image fills the 90px box, and 18px above and below centers it vertically.
		backImage.setPadding(0, orderPadding, orderPadding * 2, orderPadding);

		// 设置关闭
		mIvClose = new ImageView(getContext());
		mIvClose.setImageDrawable(BackGroudSeletor
				.getdrawble("gy_close", context));
		mIvClose.setId(getId());
		mIvClose.setOnClickListener(this);
		// Recomputes the same 27dp and 18px values as for the back icon.
		padding = DensityUtil.dip2px(context, 27);
		orderPadding = (rule - padding) / 2;
		// Mirrors the back icon's padding so the close image sits flush right in its box.
		mIvClose.setPadding(orderPadding * 2, orderPadding, 0, orderPadding);
		LayoutParams closeParams = new RelativeLayout.LayoutParams(rule, rule);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		relativeLayout.addView(mIvClose, closeParams);

		// 设置title
		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(tvTitle, params);
		// 标题区域布局
		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(relativeLayout, rParams);

		// 水平线
		int margin = DensityUtil.dip2px(getContext(), 5);
		ImageView ivHorizontal = new ImageView(getContext());
		ivHorizontal.setId(getId());
		RelativeLayout.LayoutParams hParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
		ivHorizontal.setBackgroundColor(Color.parseColor("#eaeaea"));
		hParams.setMargins(0, 0, 0, margin * 3);
		hParams.addRule(RelativeLayout.BELOW, relativeLayout.getId());
		addView(ivHorizontal, hParams);

		bodyView = new LinearLayout(context);
		bodyView.setOrientation(LinearLayout.VERTICAL);

		ImageView image = new ImageView(context);
		image.setImageDrawable(BackGroudSeletor.getdrawble("gy_sucess", context));
		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getContext(), 66),
				 DensityUtil.dip2px(getContext(), 66));
		bodyView.addView(image, lpImage);
		prompt = new TextView(context);
		prompt.setTextColor(Color.BLACK);
		prompt.setTextSize(16);
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 61 top margin is raw pixels, not passed through dip2px like the other spacings, so
		// this gap does not scale with screen density.
		lpText.setMargins(0, 61, 0,  0);
		bodyView.addView(prompt, lpText);
		RelativeLayout.LayoutParams lpbody = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpbody.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(bodyView, lpbody);
		bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * Only replaces the text of the two existing TextViews, so init() must already have run, which
	 * the constructor guarantees.
	 */
	public void showInfo( String title,
			String msg) {
		 this.prompt.setText(msg);
		 this.tvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Both icons carry the same id, so this branch matches a tap on either one. Both branches
		// call OnBack(true), so the result is the same either way.
		if (v.getId() == backImage.getId()) {
			mParent.OnBack(true);
		} else if (v == mIvClose) {
			mParent.OnBack(true);
		}
	}

}
