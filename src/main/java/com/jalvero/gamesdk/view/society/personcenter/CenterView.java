/*
 * Shows the account name and three buttons, and one onClick routes every click by the clicked view
 * and the stored usertype. initData must run before showFunction. showFunction writes the name and
 * shows the trial-account dialog only when usertype is 2.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 个人中心：帐号，绑定/更换手机、修改密码、实名认证。试玩帐号先提示激活。
 */
public class CenterView extends PageView implements View.OnClickListener {
	private TextView tvName;
	private TextView phone;
	private TextView password;
	private String userName;
	private int usertype;

	public CenterView(Context context, SocietyView parent) {
		super(context, parent, "个人中心");
		tvName = addText("");
		phone = addButton("绑定/更换手机", this);
		password = addButton("修改密码", this);
		addButton("实名认证", this);
	}

	public void initData(String uid, String usertoken, String userName, int usertype) {
		this.userName = userName;
		this.usertype = usertype;
	}

	public void showFunction() {
		tvName.setText("帐号：" + userName);
		parent.dialogView.show(usertype == 2);
	}

	@Override
	public void onClick(View v) {
		// usertype 2 blocks every button and shows the dialog again, whichever view was clicked.
		if (usertype == 2) {
			parent.dialogView.show(true);
		} else if (v == phone) {
			// An empty stored mobile means nothing is bound yet, so the bind page opens. Otherwise
			// the change flow starts by verifying the old number.
			open(isEmpty(parent.mobile) ? parent.bindPhoneView : parent.changePhoneView);
		} else if (v == password) {
			open(parent.modifyPassView);
		} else if (parent.isVerified()) {
			parent.idVerifyResultView.setData(parent.trueName, parent.idCard);
			open(parent.idVerifyResultView);
		} else {
			parent.idVerifyView.setData(parent.getUserInfo());
			open(parent.idVerifyView);
		}
	}
}
