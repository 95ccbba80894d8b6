package com.jalvero.gamesdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.jalvero.gamesdk.bean.CommonProblemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonProblemBean列表的适配器，点击一项时把它的url交给Onclick
 */
public abstract class CommonProblemAdapter extends BaseAdapter {
	protected Context context;
	private Onclick onclick;
	private List<CommonProblemBean> data = new ArrayList<CommonProblemBean>();

	public interface Onclick {
		void onclick(String url);
	}

	public CommonProblemAdapter(Context context, Onclick onclick) {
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

	protected View bind(View view, final CommonProblemBean bean) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclick.onclick(bean.getUrl());
			}
		});
		return view;
	}
}
