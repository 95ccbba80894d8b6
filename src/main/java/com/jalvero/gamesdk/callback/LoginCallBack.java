package com.jalvero.gamesdk.callback;

import com.jalvero.gamesdk.bean.UserInfo;

public interface LoginCallBack {
	void loginsuccess(UserInfo userinfo);

	void loginfail(String msg);

	void loginOut();

	void RealnameSuccess(String info);

	default void loginBindInfo(String info) {
	}
}
