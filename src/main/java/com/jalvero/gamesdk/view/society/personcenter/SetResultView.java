/*
 * Final page of the settings flows. It shows the text given to setResult, and both the Done button
 * and the back arrow call backAll on the SocietyView instead of stepping back one page.
 */
package com.jalvero.gamesdk.view.society.personcenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvero.gamesdk.view.society.SocietyView;

/**
 * 设置结果页：显示结果，"完成"回到首页
 */
public class SetResultView extends PageView {
	private TextView tvResult;

	public SetResultView(Context context, SocietyView parent) {
		super(context, parent, "设置成功");
		tvResult = addText("");
		addButton("完成", new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	public void setResult(String text) {
		tvResult.setText(text);
	}

	@Override
	public void onBack() {
		parent.backAll();
	}
}
