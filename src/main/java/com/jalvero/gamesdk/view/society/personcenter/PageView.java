/*
 * Base for the personal-center pages. The constructor builds a back-arrow title bar and a
 * scrolling vertical body. The add helpers append text, single-line fields and rounded buttons to
 * that body in the order they are called, so subclasses lay out a page just by calling them. open
 * runs the target's onShow reset and then asks the SocietyView to swap views, while back asks it
 * to go back. Reply parses a server answer and calls ok only on a success status.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Util;
import com.jalvero.gamesdk.view.BaseLinearLayout;
import com.jalvero.gamesdk.view.TitleLayout;
import com.jalvero.gamesdk.view.society.SocietyView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心各页的框架：标题栏(返回)在上，内容纵向排在下面。页面之间经SocietyView前进后退，
 * 没有SocietyView时返回即关闭界面。
 */
public class PageView extends BaseLinearLayout {
	protected SocietyView parent;
	protected LinearLayout body;

	public PageView(Context context, SocietyView parent, String title) {
		super(context);
		this.parent = parent;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		TitleLayout titleLayout = new TitleLayout(context);
		titleLayout.setTitleBg(Color.parseColor("#f5f5f5"));
		titleLayout.setLeftImage(BackGroudSeletor.getdrawble("gy_image_back", context));
		titleLayout.setTitleText(title);
		titleLayout.setBottomLineColor(Color.parseColor("#eaeaea"));
		titleLayout.init();
		titleLayout.setOnLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(45)));
		body = new LinearLayout(context);
		body.setOrientation(VERTICAL);
		body.setPadding(dp(20), dp(10), dp(20), dp(10));
		ScrollView scrollView = new ScrollView(context);
		// The body sits in a ScrollView so long forms stay reachable on short screens. The
		// ScrollView fills the space under the 45dp bar.
		scrollView.addView(body);
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onBack() {
		// With no SocietyView the page closes its host instead. The context must then be an
		// Activity, or the cast throws ClassCastException.
		if (parent != null) {
			parent.goBack(true);
		} else {
			((Activity) getContext()).finish();
		}
	}

	/** 打开下一页(先让它重置) */
	protected void open(PageView page) {
		// onShow runs before the swap so the target is reset before it is shown. open needs a
		// non-null parent.
		page.onShow();
		parent.changeView(this, page);
	}

	/**
	 * Empty by default. Subclasses override it to clear their inputs.
	 */
	protected void onShow() {
	}

	/**
	 * Converts dp to pixels for the current screen, for example dp(45) for the title height.
	 */
	protected int dp(float dp) {
		return DensityUtil.dip2px(getContext(), dp);
	}

	protected TextView addText(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextSize(15);
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setPadding(0, dp(10), 0, dp(10));
		body.addView(tv);
		return tv;
	}

	protected EditText addEdit(String hint, int inputType) {
		EditText et = new EditText(getContext());
		et.setHint(hint);
		et.setInputType(inputType);
		et.setSingleLine(true);
		et.setTextSize(15);
		// Full width with a fixed 45dp height, and setSingleLine keeps each field to one line.
		body.addView(et, new LayoutParams(LayoutParams.MATCH_PARENT, dp(45)));
		return et;
	}

	protected TextView addButton(String text, OnClickListener listener) {
		TextView button = new TextView(getContext());
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.WHITE);
		// Rounded background with 5dp corners drawn by Util.getRoundBg.
		button.setBackgroundDrawable(Util.getRoundBg(Color.parseColor("#0cacff"), dp(5)));
		button.setOnClickListener(listener);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(42));
		lp.topMargin = dp(12);
		body.addView(button, lp);
		return button;
	}

	/** 服务器应答：status为success时交给ok()，否则提示msg */
	protected abstract class Reply extends LoadListenerImpl {
		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			JSONObject json;
			try {
				// HttpResponse.getString gives the body text. Any body that does not parse as a
				// JSON object ends here with a generic toast, and ok is not called.
				json = new JSONObject(HttpResponse.getString(result));
			} catch (JSONException e) {
				toast("数据异常，请稍后重试");
				return;
			}
			// Only the exact lowercase status success reaches ok. Any other status, or a missing
			// one, toasts the server's msg, and optString makes that an empty toast when msg is
			// absent.
			if ("success".equals(json.optString("status"))) {
				ok(json);
			} else {
				toast(json.optString("msg"));
			}
		}

		@Override
		public void onFail(Object result) {
			super.onFail(result);
			// Every failure shows the same fixed message, whatever the result object holds.
			toast("网络异常，请稍后重试");
		}

		protected abstract void ok(JSONObject json);
	}
}
