package com.jalvero.gamesdk;

public final class R {
	public static final class attr {
	}
	public static final class color {
		public static final int whiles=0x7f040000;
	}
	public static final class drawable {
		public static final int game=0x7f020000;
		public static final int gy_bag=0x7f020001;
		public static final int gy_btn_blue=0x7f020002;
		public static final int gy_btn_blued=0x7f020003;
		public static final int gy_btn_red=0x7f020004;
		public static final int gy_btn_reded=0x7f020005;
		public static final int gy_delete=0x7f020006;
		public static final int gy_image_arrow=0x7f020007;
		public static final int gy_image_back=0x7f020008;
		public static final int gy_image_close=0x7f020009;
		public static final int gy_image_edit_btn=0x7f02000a;
		public static final int gy_image_edit_btned=0x7f02000b;
		public static final int gy_image_editview=0x7f02000c;
		public static final int gy_image_fast=0x7f02000d;
		public static final int gy_image_phone=0x7f02000e;
		public static final int gy_logo=0x7f02000f;
		public static final int gy_mail_found=0x7f020010;
		public static final int gy_mail_founded=0x7f020011;
		public static final int gy_phone=0x7f020012;
		public static final int gy_phone_found=0x7f020013;
		public static final int gy_phone_founded=0x7f020014;
		public static final int gy_shi=0x7f020015;
		public static final int gy_showpass_close=0x7f020016;
		public static final int gy_showpass_open=0x7f020017;
		public static final int gy_sucess=0x7f020018;
		public static final int gy_user=0x7f020019;
		public static final int ic_launcher=0x7f02001a;
	}
	public static final class id {
		public static final int ll_bg=0x7f050000;
		public static final int login=0x7f050001;
		public static final int change=0x7f050002;
		public static final int pay=0x7f050003;
		public static final int center=0x7f050004;
		public static final int gifts=0x7f050005;
		public static final int bt_floatball=0x7f050006;
		public static final int btn_Realname=0x7f050007;
		public static final int appDoGame=0x7f050008;
		public static final int bt_danmu=0x7f050009;
		public static final int btn_fuqiu=0x7f05000a;
	}
	public static final class layout {
		public static final int demo=0x7f030000;
	}
}
