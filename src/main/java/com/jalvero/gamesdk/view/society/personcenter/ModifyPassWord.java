/*
 * Password-change form. It checks the three fields locally, then sends the username, the old
 * password and the new password in a fresh UserInfo through updatePass. On success it shows the
 * shared result page. onShow clears all three fields each time the page is opened.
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
 * 修改密码：原密码、新密码、确认新密码
 */
public class ModifyPassWord extends PageView {
	private EditText etOld, etNew, etConfirm;

	public ModifyPassWord(Context context, SocietyView parent) {
		super(context, parent, "修改密码");
		// The password variation masks the input of all three fields.
		int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		etOld = addEdit("请输入原密码", type);
		etNew = addEdit("请输入新密码(6-20位)", type);
		etConfirm = addEdit("请再次输入新密码", type);
		addButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				String newpass = getText(etNew);
				// The confirm field is not checked for emptiness on its own. If it is empty while
				// the new password is not, the equality test fails instead.
				if (isEmpty(getText(etOld)) || isEmpty(newpass)) {
					toast("请输入密码");
				} else if (!newpass.equals(getText(etConfirm))) {
					toast("两次输入的新密码不一致");
				} else {
					UserInfo user = new UserInfo();
					user.setUsername(parent.userName);
					user.setUserpass(getText(etOld));
					user.setNewpass(newpass);
					GYSdkUtil.updatePass(getContext(), user, new Reply() {
						@Override
						protected void ok(JSONObject json) {
							parent.setResultView.setResult("密码修改成功");
							open(parent.setResultView);
						}
					}, parent);
				}
			}
		});
	}

	@Override
	protected void onShow() {
		etOld.setText("");
		etNew.setText("");
		etConfirm.setText("");
	}
}
