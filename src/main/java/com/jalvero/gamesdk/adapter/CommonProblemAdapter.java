package com.jalvero.gamesdk.adapter;

/**
 * 列表点击一项时把它的url交给Onclick
 */
public class CommonProblemAdapter {

	public interface Onclick {
		void onclick(String url);
	}
}
