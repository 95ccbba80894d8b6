package com.jalvero.gamesdk.callback;

public interface OnBackListener {
	void onBack();
}
