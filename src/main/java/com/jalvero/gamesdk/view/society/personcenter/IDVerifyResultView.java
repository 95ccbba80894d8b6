/*
 * Shows the verified name and a masked ID number, both filled in by setData.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.widget.TextView;

import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 已实名认证：显示姓名和打码的身份证号
 */
public class IDVerifyResultView extends PageView {
	private TextView tvName, tvIdCard;

	public IDVerifyResultView(Context context, SocietyView parent) {
		super(context, parent, "实名认证");
		addText("您的帐号已完成实名认证");
		tvName = addText("");
		tvIdCard = addText("");
	}

	public void setData(String trueName, String idCard) {
		tvName.setText("真实姓名：" + trueName);
		// Numbers longer than 8 characters keep their first and last 4 characters with ten stars
		// between them. An 18-character number becomes 4 + 10 + 4 characters. Shorter numbers are
		// shown whole.
		tvIdCard.setText("身份证号：" + (idCard.length() > 8
				? idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4) : idCard));
	}
}
