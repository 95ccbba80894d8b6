package com.jalvero.gamesdk.bean;

/**
 * 社区分享配置(m.config/config)
 */
public class ShareBean {
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String weibo_app_key;
		private String qq_app_id;

		public String getWeibo_app_key() {
			return weibo_app_key;
		}

		public String getQq_app_id() {
			return qq_app_id;
		}
	}
}
