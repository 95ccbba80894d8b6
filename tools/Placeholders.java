// Draws the SDK's placeholder art into src/main/assets/gamesdk/<name>.png (2x, read by util.BackGroudSeletor).
// Run from the repo root: java -Djava.awt.headless=true tools/Placeholders.java
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class Placeholders {
	// names (a/b: b is the pressed or checked state, drawn darker), width and height in dp,
	// shape (r rect, R round rect, o oval, b white with a border), colour, word drawn on it
	static final String SPEC = String.join("\n",
			"sdk_login_bg 120 110 R ffffff",
			"gy_bag 60 60 R ffffff",
			"sdk_edit_bg 80 44 R 78909c",
			"gy_image_editview 80 40 b c8c8c8",
			"gy_image_edit_btn/gy_image_edit_btned 80 36 b 90a4ae",
			"dk_bg 60 36 b bdbdbd",
			"dk_bg_s 60 36 b ff8a00",
			"gy_btn_red 80 40 R e53935",
			"gy_btn_blue/gy_btn_blued 160 40 R 1e88e5",
			"subnav_horizon 100 40 r e3e8ef",
			"subnav_vertical 40 100 r e3e8ef",
			"sdk_logo 188 60 R 1e88e5 GAME SDK",
			"gy_logo 62 20 R 1e88e5 LOGO",
			"gy_close 30 30 o 9e9e9e X",
			"sdk_image_close 27 27 o 9e9e9e X",
			"btn_guanbi_n 30 30 o 757575 X",
			"gy_image_back 24 24 o 757575 <",
			"sdk_back 22 28 R 9e9e9e <",
			"arrow_left_normal 30 30 o 9e9e9e <",
			"sdk_image_arrow 20 20 o bdbdbd v",
			"sdk_image_arrow_up 20 20 o 9e9e9e ^",
			"dk_right 16 16 o bdbdbd >",
			"icon_menu 24 24 R 607d8b =",
			"gy_image_delete 20 20 o ef5350 x",
			"sdk_list_item_delete 20 20 o ef5350 x",
			"gy_showpass_close 24 24 o 9e9e9e *",
			"gy_showpass_open 24 24 o 42a5f5 ab",
			"gy_sucess 66 66 o 43a047 OK",
			"gy_image_point 10 10 o e53935",
			"gy_phone 20 20 o 43a047 P",
			"gy_shi 20 20 o ffa000 T",
			"gy_user 20 20 o 1e88e5 U",
			"gy_image_phone 16 16 o 43a047 P",
			"gy_image_fast 16 16 o ffa000 F",
			"head_icon 60 60 o b0bec5 U",
			"imge_touxiang_n_vertical 60 60 o b0bec5 U",
			"slider_hongbao_n 8 8 o e53935",
			"slider_hongbao_p 8 8 o e0e0e0",
			"img_zbcj 48 48 o ab47bc DRAW",
			"img_grzx 48 48 o 1e88e5 ME",
			"img_jzjh 18 18 o ff7043 +",
			"btn_open 60 26 R 43a047 OPEN",
			"btn_down 60 26 R 1e88e5 GET",
			"btn_choujiang_n 60 60 o ab47bc",
			"bt_vip_n 60 60 o ffa000",
			"right_anim_1/right_anim_2/right_anim_3/right_anim_4/right_anim_5/right_anim_6/right_anim_7/right_anim_8 60 60 o ffd54f",
			"sdk_btn_login_normal/sdk_btn_login_selected 160 45 R 1e88e5 LOGIN",
			"sdk_code_normal/sdk_code_selected 100 40 R ff8a00 GET CODE",
			"sdk_btn_regster_normal/sdk_btn_regisger_selected 160 45 R 43a047 REGISTER",
			"sdk_next/sdk_nexted 160 45 R 1e88e5 NEXT",
			"sdk_active_normal/sdk_active_selected 160 45 R 00897b ACTIVATE",
			"sdk_rz_normal/sdk_rz_selected 160 45 R 8e24aa VERIFY",
			"sdk_switch_account/sdk_switch_accountnd 100 34 R 546e7a SWITCH",
			"sdk_active_chover/sdk_active_chovernd 100 34 R 00897b ACTIVATE",
			"phoneloginbtn/phoneloginbtned 30 30 o 43a047 TEL",
			"qqloginbtn/qqloginbtned 30 30 o 29b6f6 QQ",
			"wxloginbtn/wxloginbtned 30 30 o 2e7d32 WX",
			"btn_yonghu_n_p/btn_yonghu_p_p 120 50 R 1e88e5 USER",
			"btn_yonghu_n/btn_yonghu_p 120 50 R 1e88e5 USER",
			"btn_luntan_n_p/btn_luntan_p_p 120 50 R 5c6bc0 FORUM",
			"btn_luntan_n/btn_luntan_p 120 50 R 5c6bc0 FORUM",
			"btn_zhuanti_n_p/btn_zhuanti_p_p 120 50 R 26a69a TOPICS",
			"btn_zhuanti_n/btn_zhuanti_p 120 50 R 26a69a TOPICS",
			"btn_choujiang_n_p/btn_choujiang_p_p 120 50 R ab47bc DRAW",
			"btn_choujiang_hot_n_p/btn_choujiang_hot_p_p 120 50 R d81b60 DRAW HOT",
			"btn_VIP_n_p/btn_VIP_p_p 120 50 R ffa000 VIP",
			"btn_VIP_hot_n_p/btn_VIP_hot_p_p 120 50 R f4511e VIP HOT",
			"btn_hongbao_n/btn_hongbao_hot_p 120 50 R e53935 RED PACKET");

	public static void main(String[] args) throws Exception {
		File dir = new File("src/main/assets/gamesdk");
		dir.mkdirs();
		for (String line : SPEC.split("\n")) {
			String[] f = line.split(" ", 6);
			Color c = new Color(Integer.parseInt(f[4], 16));
			for (String name : f[0].split("/")) {
				draw(new File(dir, name + ".png"), 2 * Integer.parseInt(f[1]), 2 * Integer.parseInt(f[2]), f[3].charAt(0), c,
						f.length > 5 ? f[5] : null);
				c = new Color(c.getRed() * 4 / 5, c.getGreen() * 4 / 5, c.getBlue() * 4 / 5);
			}
		}
	}

	static void draw(File file, int w, int h, char shape, Color c, String word) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		int r = Math.min(w, h) / 4;
		g.setColor(shape == 'b' ? Color.WHITE : c);
		if (shape == 'o') g.fillOval(0, 0, w, h);
		else if (shape == 'r') g.fillRect(0, 0, w, h);
		else g.fillRoundRect(0, 0, w, h, r, r);
		if (shape == 'b') {
			g.setColor(c);
			g.setStroke(new BasicStroke(2));
			g.drawRoundRect(1, 1, w - 3, h - 3, r, r);
		}
		if (word != null) {
			boolean light = c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 160000;
			g.setColor(light ? Color.DARK_GRAY : Color.WHITE);
			int size = h / 2;
			FontMetrics fm;
			do {
				g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--));
				fm = g.getFontMetrics();
			} while (fm.stringWidth(word) > w * 4 / 5 && size > 6);
			g.drawString(word, (w - fm.stringWidth(word)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
		}
		ImageIO.write(img, "png", file);
	}
}
