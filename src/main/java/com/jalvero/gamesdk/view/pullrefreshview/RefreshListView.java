/*
 * Shows pull progress by changing the height of a TextView list header. Touches are watched in
 * dispatchTouchEvent before normal handling, so list scrolling keeps working. While refreshing is
 * set, new pulls are ignored until hideHeaderView resets the state.
 */
package com.jalvero.gamesdk.view.pullrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvero.gamesdk.callback.OnRefreshListener;
import com.jalvero.gamesdk.util.DensityUtil;

/**
 * 下拉刷新列表：在顶部下拉，头部随手指展开，拉过头部高度松开即回调 onDownPullRefresh，
 * 刷新完成后调用 hideHeaderView 收起头部
 */
public class RefreshListView extends ListView {
	private TextView header;
	private int headerHeight;
	private OnRefreshListener listener;
	private float downY;
	private int pulled;
	private boolean refreshing;

	public RefreshListView(Context context) {
		super(context);
		// The pull threshold, and also the header height while a refresh runs.
		headerHeight = DensityUtil.dip2px(context, 50);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		// The header is added as a non-selectable item and starts at height 0.
		addHeaderView(header, null, false);
		hideHeaderView();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void hideHeaderView() {
		refreshing = false;
		pulled = 0;
		setHeader(0, "");
	}

	private void setHeader(int height, String text) {
		header.setText(text);
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (!refreshing && action == MotionEvent.ACTION_MOVE && ev.getY() > downY && getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0)) {
			// 阻尼：手指移动距离的一半
			pulled = (int) (ev.getY() - downY) / 2;
			// A pull counts only while the list is at its top. Example: the finger moves 120px
			// down, so pulled = 60; with a 50px header (50dp at density 1), the text reads 松开刷新.
			setHeader(pulled, pulled > headerHeight ? "松开刷新" : "下拉刷新");
		} else if (!refreshing && action == MotionEvent.ACTION_UP && pulled > 0) {
			// Only a pull past the header height starts a refresh, and the header then stays at
			// exactly headerHeight. setOnRefreshListener must be called before any pull can pass
			// the threshold, because the listener is called directly.
			if (pulled > headerHeight) {
				refreshing = true;
				setHeader(headerHeight, "正在刷新...");
				listener.onDownPullRefresh();
			} else {
				hideHeaderView();
			}
		}
		// Every event is passed on, so the list scrolls normally during the pull.
		return super.dispatchTouchEvent(ev);
	}
}
