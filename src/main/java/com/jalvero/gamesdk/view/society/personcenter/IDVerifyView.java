/*
 * Collects a real name and an ID number and sends them with the uid from the UserInfo given to
 * setData. setData must run before submitting, and it also clears both fields.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.view.society.SocietyView;

import org.json.JSONObject;

/**
 * 实名认证：真实姓名和身份证号，成功后显示认证结果
 */
public class IDVerifyView extends PageView {
	private EditText etName, etIdCard;
	private UserInfo userInfo;

	public IDVerifyView(Context context, SocietyView parent) {
		super(context, parent, "实名认证");
		addText("根据国家规定，游戏用户需要进行实名认证。");
		etName = addEdit("真实姓名", InputType.TYPE_CLASS_TEXT);
		etIdCard = addEdit("身份证号码", InputType.TYPE_CLASS_TEXT);
		addButton("提交", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed values are both checked and sent, so input made only of whitespace
				// counts as empty.
				final String name = getText(etName).trim();
				final String idCard = getText(etIdCard).trim();
				if (isEmpty(name) || isEmpty(idCard)) {
					toast("请完善相关实名信息");
					return;
				}
				GYSdkUtil.verifyID(userInfo.getUid(), name, idCard, new Reply() {
					@Override
					protected void ok(JSONObject json) {
						// On success the values are stored on the SocietyView first. The result
						// page is then filled with the same values and opened.
						parent.setIDIdentity(name, idCard);
						parent.idVerifyResultView.setData(name, idCard);
						open(parent.idVerifyResultView);
					}
				}, parent);
			}
		});
	}

	public void setData(UserInfo userInfo) {
		this.userInfo = userInfo;
		etName.setText("");
		etIdCard.setText("");
	}
}
