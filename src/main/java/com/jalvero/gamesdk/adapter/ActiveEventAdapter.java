package com.jalvero.gamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.bean.CommonProblemBean;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专题列表：每项是活动图片和标题，点击时把它的url交给Onclick
 */
public class ActiveEventAdapter extends BaseAdapter {
	private Context context;
	private CommonProblemAdapter.Onclick onclick;
	private List<CommonProblemBean> data = new ArrayList<CommonProblemBean>();

	public ActiveEventAdapter(Context context, CommonProblemAdapter.Onclick onclick) {
		this.context = context;
		this.onclick = onclick;
	}

	public void setData(List<CommonProblemBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CommonProblemBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommonProblemBean bean = getItem(position);
		int pad = DensityUtil.dip2px(context, 8);
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setPadding(pad, pad, pad, pad);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoadUtil.display(context, bean.getImage(), image);
		item.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 100)));
		TextView title = new TextView(context);
		title.setText(bean.getTitle());
		title.setTextSize(14);
		title.setTextColor(Color.parseColor("#333333"));
		item.addView(title);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.onclick(bean.getUrl());
			}
		});
		return item;
	}
}
