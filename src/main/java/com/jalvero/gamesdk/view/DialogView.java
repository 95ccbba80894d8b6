package com.jalvero.gamesdk.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * RootView 上的遮罩层，创建后一直隐藏
 */
public class DialogView extends RelativeLayout {
	public DialogView(Context context) {
		// The constructor adds no children and sets no background.
		super(context);
	}
}
