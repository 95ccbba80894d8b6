package com.jalvero.gamesdk.callback;

public interface OnRefreshListener {
	void onDownPullRefresh();
}
