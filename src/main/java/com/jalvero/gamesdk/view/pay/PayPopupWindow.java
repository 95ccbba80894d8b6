/*
 * Content view for a PopupWindow that lists card types in a white ListView of fixed width. Each
 * row is a plain text view showing one CardType name. The adapter keeps the caller's list itself,
 * not a copy, so later changes to that list show up only when the ListView redraws.
 */
package com.jalvero.gamesdk.view.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvero.gamesdk.util.DensityUtil;

import java.util.List;

/**
 * 充值卡类型下拉列表，作为PopupWindow的内容
 */
public class PayPopupWindow extends LinearLayout {
	public ListView listView;
	PopupWindow parent;

	public void setParent(PopupWindow parent) {
		this.parent = parent;
	}

	public PayPopupWindow(final Context context, final List<CardType> lists, int popupWidth, final int itemHeight) {
		super(context);
		listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		addView(listView, new LinearLayout.LayoutParams(popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		listView.setAdapter(new BaseAdapter() {
			public int getCount() {
				return lists.size();
			}

			public Object getItem(int position) {
				return lists.get(position);
			}

			public long getItemId(int position) {
				// The item id is simply the position.
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is reused when it is given. Every property is set again because a
				// recycled row may come from another position; itemHeight is applied as a minimum
				// height, so long names can still make a row taller.
				TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
				tv.setMinHeight(itemHeight);
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setPadding(DensityUtil.dip2px(context, 10), 0, 0, 0);
				tv.setTextSize(16);
				tv.setTextColor(Color.parseColor("#333333"));
				tv.setText(lists.get(position).name);
				return tv;
			}
		});
	}
}
