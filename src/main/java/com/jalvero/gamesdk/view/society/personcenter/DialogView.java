/*
 * Overlay for trial accounts, and its visibility is its only shown state. The ok button hands off
 * to SocietyView.toActive, and any other click hides the overlay.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.view.View;

import com.jalvero.gamesdk.view.MessageView;
import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 试玩帐号的提示框：去激活或取消
 */
public class DialogView extends MessageView {
	private SocietyView parent;

	public DialogView(Context context) {
		super(context, null);
		resoult.setText("您当前是试玩帐号，请先激活帐号再使用个人中心");
		okButton.setText("去激活");
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			// The constructor passes no parent, so setParent must have been called before this
			// click.
			parent.toActive();
		} else {
			show(false);
		}
	}

	public void setParent(SocietyView parent) {
		this.parent = parent;
	}

	public void show(boolean show) {
		setVisibility(show ? VISIBLE : GONE);
	}
}
