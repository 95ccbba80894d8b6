package com.jalvero.gamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.bean.CommonProblemBean;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageLoadUtil;

/**
 * 活动专题列表：每项是活动图片和标题
 */
public class ActiveEventAdapter extends CommonProblemAdapter {

	public ActiveEventAdapter(Context context, Onclick onclick) {
		super(context, onclick);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonProblemBean bean = getItem(position);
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
		return bind(item, bean);
	}
}
