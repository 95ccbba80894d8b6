/*
 * Shows saved user accounts in a white ListView meant to be the content of a PopupWindow handed in
 * through setParent. Each row is a Holder with a type icon on the left, a delete button on the
 * right and the username between them. Tapping delete removes the entry from the list given to the
 * constructor and refreshes the adapter. It then deletes the stored record by uid through UserDao
 * and reports the entry to the OnDeleteListener. Removing the last entry dismisses the popup, so
 * setParent must have been called by then.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageUtil;
import com.jalvero.gamesdk.util.Util;

import java.util.List;

@SuppressLint("NewApi")
public class UserInfoPopupWindow extends LinearLayout{
	public ListView listView;
	/**
	 * Popup dismissed by close(); stays null until setParent is called.
	 */
	PopupWindow parent;
	private OnDeleteListener listener;
	/**
	 * Pixel height given to every row; it is stored before any Holder is built because Holder.init
	 * reads it.
	 */
	private int mItemHeight;
	
	public void setParent(PopupWindow parent){
		this.parent=parent;
	}

	/**
	 * The adapter keeps the caller's list reference, so deletions made through the popup shrink
	 * that same list.
	 */
	public UserInfoPopupWindow(Context context,List<UserInfo> lists, OnDeleteListener listener,int width,int itemheight){
		super(context);
		mItemHeight=itemheight;
		listView=new ListView(context);
		LayoutParams params = new LayoutParams(width,LayoutParams.WRAP_CONTENT);
		listView.setBackgroundColor(Color.WHITE);
		
		this.addView(listView, params);
		OptionsAdapter adapter=new OptionsAdapter(context,lists,this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(2);
		this.listener=listener;
	}
	
	/**
	 * The row view also serves as its own view holder: getView casts a recycled convertView
	 * straight back to Holder.
	 */
	public class Holder extends RelativeLayout{
		Context context=null;
		public ImageView icon;
		public ImageView delete;
		public TextView tv;
		public Holder(Context context) {
			super(context);
			this.context=context;
			init();
		}
		@SuppressLint("ResourceType")
		public void init(){
			AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams( LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			layoutParams.height=mItemHeight;
			this.setLayoutParams(layoutParams);
			int margin=DensityUtil.dip2px(getContext(), 16);
			int size=DensityUtil.dip2px(getContext(), 16);
			icon=new ImageView(getContext());
			// Fixed ids let the TextView's RIGHT_OF and LEFT_OF rules refer to the icon and the
			// delete button, placing the name between them.
			icon.setId(52324);
			RelativeLayout.LayoutParams iconLp=new RelativeLayout.LayoutParams(size,size);
			iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
			iconLp.setMargins(margin, 0, margin,0);
			this.addView(icon, iconLp);
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(size,size);
			delete=new ImageView(context);
			delete.setId(52342);
			delete.setImageDrawable(BackGroudSeletor.getdrawble("sdk_list_item_delete", context));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(margin, 0, margin,0);
			this.addView(delete, params);
			RelativeLayout.LayoutParams tvLp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			tv=new TextView(context);
			tvLp.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			tvLp.addRule(RelativeLayout.LEFT_OF, delete.getId());
			tvLp.addRule(RelativeLayout.CENTER_VERTICAL);
			this.addView(tv, tvLp);
			this.setBackground(ImageUtil.getBackgroundDrawable(Color.parseColor("#645645"), Color.parseColor("#eae6d2"), DensityUtil.dip2px(context, 1), 0));
		}
		
	}
	
	public void close(){
		parent.dismiss();
	}
	
	
	@SuppressLint("NewApi")
	public  class OptionsAdapter extends BaseAdapter implements OnClickListener{
		private Context context=null;
		private List<UserInfo> lists =null;
		UserInfoPopupWindow popupWindow;
		public OptionsAdapter(Context context,List<UserInfo> lists,UserInfoPopupWindow popupWindow){
			this.context=context;
			this.lists=lists;
			this.popupWindow=popupWindow;
		}
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder= null;
			// A null convertView means no row is available for reuse, so a new Holder is built;
			// otherwise the recycled Holder is refilled.
			if(convertView==null){
				holder=new Holder(context);
				convertView=holder;
			}else{
				holder=(Holder)convertView;
			}
			if(holder!=null){
				 holder.tv.setText(lists.get(position).getUsername());
				holder.tv.setTextSize(17);
				holder.tv.setTextColor(Color.parseColor("#ffffff"));
				holder.setTag(lists.get(position));
				// onClick finds the entry by this username rather than by row position, because
				// positions change as entries are removed.
				holder.delete.setTag(lists.get(position).getUsername());
				holder.delete.setOnClickListener(this);
				
				UserInfo userInfo = lists.get(position);
				if(userInfo!=null&&userInfo.getUsername()!=null){
					// A username that is a mobile number gets the phone icon even when usertype is
					// 2, because this check runs first; usertype 2 gets its own icon, and anything
					// else gets the generic user icon.
					if (Util.isMobileNumber(userInfo.getUsername())) {//手机号
						holder.icon.setImageDrawable(BackGroudSeletor.getdrawble("gy_phone", context));
					}else if(userInfo.getUsertype()==2){
						holder.icon.setImageDrawable(BackGroudSeletor.getdrawble("gy_shi", context));
					}else{
						holder.icon.setImageDrawable(BackGroudSeletor.getdrawble("gy_user", context));
					}
				}
			}
			return convertView;
		}
		@Override
		public void onClick(View v) {
			String username=(String)v.getTag();
			for(int i=0;i<lists.size();i++){
				UserInfo userInfo=lists.get(i);
				if(userInfo.getUsername().equals(username)){
					// With one entry left, the popup is dismissed before that entry is removed, so
					// an empty list is never shown.
					if(lists.size()==1){
						close();
					}
					lists.remove(userInfo);
					((OptionsAdapter)popupWindow.listView.getAdapter()).notifyDataSetChanged();
					// The stored record is deleted by uid only after the list and adapter are
					// updated, and the listener hears of the entry last.
					UserDao userDao=new UserDao(context);
					userDao.deleteUserInfo(userInfo.getUid());
					if(listener!=null){
						listener.onDelete(userInfo);
					}
				}
			}
		}
	}
	public interface OnDeleteListener{
		public void onDelete(UserInfo userInfo);
	}
  
}
