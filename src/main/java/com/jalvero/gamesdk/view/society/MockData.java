/*
 * A data holder for the share response: an error number plus nested beans for the WeChat/QQ
 * content and the microblog content. It has getters only, with no setters or constructor logic, so
 * its fields have to be filled from outside this class.
 */
package com.jalvero.gamesdk.view.society;

import com.jalvero.gamesdk.bean.CommonProblemBean;

/**
 * 网页分享请求(sharesocial)返回的分享内容：微信/QQ用wx_common，微博用microblog
 */
public class MockData {
	private int errno;
	private DataBean data;

	public int getErrno() {
		return errno;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private WxCommon wx_common;
		private MicroblogBean microblog;

		public WxCommon getWx_common() {
			return wx_common;
		}

		public MicroblogBean getMicroblog() {
			return microblog;
		}

		/**
		 * The WeChat content reuses the fields of CommonProblemBean and adds describe. ShareView
		 * also uses it for QQ shares.
		 */
		public static class WxCommon extends CommonProblemBean {
			private String describe;

			public String getDescribe() {
				return describe;
			}
		}

		/** 微博分享内容，交给WBShareActivity(Constants.microblogBean) */
		public static class MicroblogBean {
		}
	}
}
