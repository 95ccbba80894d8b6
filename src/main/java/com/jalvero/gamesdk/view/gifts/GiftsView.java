/*
 * A PageView that shows two lists filled from server requests: all gifts, each row with a claim
 * button, and the user's own gifts with their codes. load() sends both requests, once from the
 * constructor and again after each successful claim. One listener class parses the data array and
 * rebuilds whichever list it was given. Claiming sends the row's key and secret, and when the
 * reply carries a code, that code is shown in a dialog.
 */
package com.jalvero.gamesdk.view.gifts;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.view.society.personcenter.PageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包中心(2003)：全部礼包(可领取)和我的礼包(礼包码)，领取成功后弹出礼包码
 */
public class GiftsView extends PageView {
	private String uuid;
	private LinearLayout giftList, myList;

	public GiftsView(SDKActivity activity, String uid) {
		super(activity, null, "礼包中心");
		uuid = GYSdkUtil.getUUid(activity);
		addText("全部礼包");
		giftList = new LinearLayout(activity);
		giftList.setOrientation(VERTICAL);
		body.addView(giftList);
		addText("我的礼包");
		myList = new LinearLayout(activity);
		myList.setOrientation(VERTICAL);
		body.addView(myList);
		load();
	}

	/**
	 * The two requests are independent and each listener clears only its own list, so the replies
	 * may arrive in either order.
	 */
	private void load() {
		GYSdkUtil.getGifts(uuid, getContext(), new GiftsListener(giftList), this);
		GYSdkUtil.getUserGifts(uuid, getContext(), new GiftsListener(myList), this);
	}

	private class GiftsListener extends LoadListenerImpl {
		private LinearLayout list;

		GiftsListener(LinearLayout list) {
			this.list = list;
		}

		@Override
		public void onSuccess(Object result) {
			super.onSuccess(result);
			try {
				// A missing data array throws JSONException and shows the failure toast, keeping
				// the old rows, because the list is cleared only after the array has parsed.
				JSONArray data = new JSONObject(HttpResponse.getString(result)).getJSONArray("data");
				list.removeAllViews();
				for (int i = 0; i < data.length(); i++) {
					addRow(list, data.getJSONObject(i));
				}
			} catch (JSONException e) {
				toast("加载礼包失败");
			}
		}
	}

	private void addRow(LinearLayout list, final JSONObject gift) {
		LinearLayout row = new LinearLayout(getContext());
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(0, dp(8), 0, dp(8));
		TextView info = new TextView(getContext());
		info.setTextColor(Color.parseColor("#333333"));
		row.addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		String code = gift.optString("code");
		// Lists are told apart by identity: rows for myList show the code, and every other row
		// shows the content and a button.
		if (list == myList) {
			info.setText(gift.optString("name") + "\n礼包码：" + code);
		} else {
			info.setText(gift.optString("name") + "\n" + gift.optString("content"));
			TextView button = new TextView(getContext());
			// An empty code field means the gift is unclaimed. The click listener is attached in
			// both cases, so tapping a claimed row still sends a request.
			button.setText(isEmpty(code) ? "领取" : "已领取");
			button.setTextColor(Color.parseColor("#0cacff"));
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					receive(gift.optString("key"), gift.optString("secret"));
				}
			});
			row.addView(button);
		}
		list.addView(row);
	}

	private void receive(String key, String secret) {
		GYSdkUtil.receiveGift(uuid, key, secret, new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(HttpResponse.getString(result));
					// An empty code means no gift code came back, so only msg is shown as a toast.
					// Otherwise msg becomes the dialog title and both lists reload.
					if (isEmpty(json.optString("code"))) {
						toast(json.optString("msg"));
					} else {
						showCode(json.optString("msg"), json.optString("code"));
						load();
					}
				} catch (JSONException e) {
					toast("领取失败");
				}
			}
		}, GiftsView.this);
	}

	/**
	 * The dialog is built on the view's context and closes on the single confirm button, with no
	 * further action.
	 */
	private void showCode(String msg, String code) {
		new AlertDialog.Builder(getContext()).setTitle(msg).setMessage("礼包码：" + code).setPositiveButton("确定", null).show();
	}
}
