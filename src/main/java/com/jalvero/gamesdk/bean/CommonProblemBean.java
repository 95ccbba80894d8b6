package com.jalvero.gamesdk.bean;

/**
 * 标题、图片和链接：活动专题(api2/actlist)的一项，也是网页分享内容(MockData)的基础
 */
public class CommonProblemBean {
	private String title;
	private String image;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
