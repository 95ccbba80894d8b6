/*
 * Builds the customer-service page in code and fills it from two requests started in the
 * constructor. A scroll view holds the contact block and a list of questions. A full-size answer
 * view lies on top but starts hidden, and tapping a question fills and shows it. The contact text
 * first shows values from Constants and is replaced if the contact request succeeds. A failure in
 * either response is printed and leaves the page as it was.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值中心的客户服务：客服联系方式(api2/kfcontact)和常见问题(api2/faq)，点击问题在tv_content中显示解答
 */
public class CustomerView extends RelativeLayout {
	public TextView tv_content;
	private TextView tv_contact;
	private LinearLayout ll_problem;

	public CustomerView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		int pad = DensityUtil.dip2px(context, 15);
		LinearLayout ll_root = new LinearLayout(context);
		ll_root.setOrientation(LinearLayout.VERTICAL);
		ll_root.setPadding(pad, pad, pad, pad);
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(ll_root);
		// The scroll view is added before tv_content, so tv_content draws above it when visible.
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ll_root.addView(makeText("联系客服", 18, "#0cacff"));
		tv_contact = makeText("", 16, "#333333");
		ll_root.addView(tv_contact);
		ll_root.addView(makeText("常见问题", 18, "#0cacff"));
		ll_problem = new LinearLayout(context);
		ll_problem.setOrientation(LinearLayout.VERTICAL);
		ll_root.addView(ll_problem);

		tv_content = makeText("", 16, "#333333");
		tv_content.setBackgroundColor(Color.WHITE);
		tv_content.setPadding(pad, pad, pad, pad);
		tv_content.setVisibility(GONE);
		addView(tv_content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		setContact(Constants.customerQQ, Constants.customerTEL, Constants.customerTime);
		loadData();
	}

	private TextView makeText(String text, int size, String color) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextSize(size);
		tv.setTextColor(Color.parseColor(color));
		// Every text gets an 8 dp top padding, which spaces the stacked lines apart.
		tv.setPadding(0, DensityUtil.dip2px(getContext(), 8), 0, 0);
		return tv;
	}

	private void setContact(String qq, String tel, String time) {
		tv_contact.setText("客服QQ：" + qq + "\n客服电话：" + tel + "\n服务时间：" + time);
	}

	private void loadData() {
		GYSdkUtil.getCustomerData(getContext(), new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					// The contact reply is read as an object whose data field holds qq, tel and
					// time; optString turns a missing field into an empty string.
					JSONObject data = new JSONObject(HttpResponse.getString(result)).getJSONObject("data");
					setContact(data.optString("qq"), data.optString("tel"), data.optString("time"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this);
		GYSdkUtil.getCommonProblem(getContext(), new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					// The problem reply is parsed as a bare JSON array of objects with title and
					// content, and items are numbered from 1, so the first title shows as
					// "1.Title".
					JSONArray data = new JSONArray(HttpResponse.getString(result));
					for (int i = 0; i < data.length(); i++) {
						// Declared final so each click listener captures its own problem object.
						final JSONObject problem = data.getJSONObject(i);
						TextView tv = makeText((i + 1) + "." + problem.optString("title"), 16, "#333333");
						tv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								tv_content.setText(problem.optString("title") + "\n\n" + problem.optString("content"));
								tv_content.setVisibility(VISIBLE);
							}
						});
						ll_problem.addView(tv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this);
	}
}
