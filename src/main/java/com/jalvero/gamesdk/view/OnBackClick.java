/*
 * A one-method callback interface whose only argument is a boolean flag passed when going back.
 */
package com.jalvero.gamesdk.view;

/**
 * 离开前置页面（找回密码）时的回调
 */
public interface OnBackClick {
	void OnBack(boolean isAccountMain);
}
