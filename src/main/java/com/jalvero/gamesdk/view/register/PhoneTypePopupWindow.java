/*
 * Shows a fixed-width white list of PhoneType entries meant to be the content of a PopupWindow.
 * The constructor builds the ListView and an OptionsAdapter over the given list. The adapter makes
 * one Holder row per visible item, with the name on the left and the type on the right, and tags
 * each row with its PhoneType. Holder reads the outer mItemHeight, so every row takes the height
 * passed to the constructor. The hosting window is supplied later through setParent, and close
 * dismisses it, so setParent must come before close.
 */
package com.jalvero.gamesdk.view.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageUtil;

import java.util.List;

public class PhoneTypePopupWindow extends LinearLayout{
	public ListView listView;
	/**
	 * Window that close dismisses; it must be set through setParent before close is called.
	 */
	PopupWindow parent;
	public void setParent(PopupWindow parent) {
		this.parent = parent;
	}
	/**
	 * Row height in pixels for every Holder; it is set before the adapter is created, so all rows
	 * built later see it.
	 */
	private int mItemHeight;

	public PhoneTypePopupWindow(Context context,List<PhoneType> lists,int windowWidth,int itemHeight) {
		super(context);
		mItemHeight = itemHeight;
		listView = new ListView(context);
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(windowWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		listView.setBackgroundColor(Color.WHITE);
		addView(listView, listParams);
		OptionsAdapter adapter = new OptionsAdapter(context, lists, this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(2);
	}

	public void close() {
		// 关闭弹出窗口
		parent.dismiss();
	}

	@SuppressLint("NewApi")
	public class OptionsAdapter extends BaseAdapter {

		private Context context = null;
		private List<PhoneType> lists = null;
		PhoneTypePopupWindow popupWindow;
		public OptionsAdapter(Context context, List<PhoneType> list, PhoneTypePopupWindow popupWindow) {
			super();
			this.context = context;
			this.lists = list;
			this.popupWindow = popupWindow;
		}

		public int getCount() {
			return lists.size();
		}

		public Object getItem(int position) {
			return lists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// Rows are recycled: any convertView the ListView hands back was produced here, so it
			// is a Holder and can be cast.
			if (convertView == null) {
				holder = new Holder(context);
				convertView = holder;
			} else {
				holder = (Holder) convertView;
			}

			if (holder != null) {
				holder.tvName.setText(lists.get(position).getName());
				holder.tvName.setTextSize(15);
				holder.tvName.setTextColor(Color.parseColor("#ffffff"));
				holder.tvType.setText(lists.get(position).getType());
				holder.tvType.setTextSize(15);
				holder.tvType.setTextColor(Color.parseColor("#ffffff"));
				// The row is tagged with its PhoneType so code that holds only the row view can
				// recover the item.
				holder.setTag(lists.get(position));
			}
			return convertView;
		}
	}
	public class Holder extends RelativeLayout{
		public TextView tvName;
		public TextView tvType;
		Context context = null;
		public Holder(Context context) {
			super(context);
			this.context = context;
			init();
		}
		@SuppressLint("ResourceType")
		public void init(){
			// AbsListView params are used because the row is a direct child of the ListView; only
			// the height is fixed, to mItemHeight.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.height = mItemHeight;
			setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			tvType = new TextView(context);
			tvType.setId(0xcc76);
			typeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			typeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// The type text sits at the right edge, 20 dp in, and the name 8 dp from the left,
			// both vertically centred.
			typeParams.rightMargin = DensityUtil.dip2px(context, 20);
			addView(tvType, typeParams);
			
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			nameParams.leftMargin = DensityUtil.dip2px(context, 8);
			tvName = new TextView(context);
			nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
			addView(tvName, nameParams);
			setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#645645"), Color.parseColor("#eae6d2"), 0, 0));
		}
	}
}
