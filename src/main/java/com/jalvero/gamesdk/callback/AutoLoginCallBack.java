package com.jalvero.gamesdk.callback;

import com.jalvero.gamesdk.bean.UserInfo;

public interface AutoLoginCallBack {
	void autoLoginSuccess(UserInfo userinfo);

	void autoLoginFail(String msg);
}
