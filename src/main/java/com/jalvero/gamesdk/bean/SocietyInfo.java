package com.jalvero.gamesdk.bean;

/**
 * 社区导航数据(api2/nav)
 */
public class SocietyInfo {
	private int errno;
	private String msg;
	private String bg;
	private Pos1Bean pos_1;
	private DrawBean draw;
	private SuperVipBean super_vip;
	private LinkBean homepage;
	private LinkBean user_center;
	private LinkBean bbs;
	private AppVersioDataBean appVersioDataBean;

	public int getErrno() {
		return errno;
	}

	public String getMsg() {
		return msg;
	}

	public String getBg() {
		return bg;
	}

	public Pos1Bean getPos_1() {
		return pos_1;
	}

	public DrawBean getDraw() {
		return draw;
	}

	public SuperVipBean getSuper_vip() {
		return super_vip;
	}

	public LinkBean getHomepage() {
		return homepage;
	}

	public LinkBean getUser_center() {
		return user_center;
	}

	public LinkBean getBbs() {
		return bbs;
	}

	public AppVersioDataBean getAppVersioDataBean() {
		return appVersioDataBean;
	}

	/** 入口：hot、login为"1"时表示热门、需要登录跳转 */
	public static class LinkBean {
		private String hot;
		private String login;
		private String url;

		public String getHot() {
			return hot;
		}

		public String getLogin() {
			return login;
		}

		public String getUrl() {
			return url;
		}
	}

	public static class DrawBean extends LinkBean {
	}

	public static class SuperVipBean extends LinkBean {
	}

	public static class Pos1Bean extends LinkBean {
		private String title;
		private String img;

		public String getTitle() {
			return title;
		}

		public String getImg() {
			return img;
		}
	}

	/** 手游助手 */
	public static class AppVersioDataBean {
		private String img;
		private String text;
		private String android_url;

		public String getImg() {
			return img;
		}

		public String getText() {
			return text;
		}

		public String getAndroid_url() {
			return android_url;
		}
	}
}
