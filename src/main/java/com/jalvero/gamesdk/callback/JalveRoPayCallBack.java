package com.jalvero.gamesdk.callback;

public interface JalveRoPayCallBack {
	void onFinished(int code);

	void onException(Exception e);

	void end();
}
