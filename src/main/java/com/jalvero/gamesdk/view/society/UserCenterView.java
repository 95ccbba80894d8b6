/*
 * Builds the community customer-service page: a 45dp title bar with a back arrow sits above a
 * CustomerView that fills the rest of the page. A back press first tries closeUserCenterDialog.
 * Only when no answer was open does it ask the SocietyView to go back. So with an answer showing,
 * the first press hides the answer and a second press leaves the page.
 */
package com.jalvero.gamesdk.view.society;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.view.CustomerView;
import com.jalvero.gamesdk.view.TitleLayout;

/**
 * 社区的客服页：标题栏加充值中心同一个客服视图(联系方式和常见问题)
 */
public class UserCenterView extends LinearLayout {
	private TitleLayout titleLayout;
	private CustomerView customerView;

	public UserCenterView(Context context, final SocietyView parent, SDKActivity activity) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		titleLayout = new TitleLayout(context);
		titleLayout.setTitleBg(Color.parseColor("#f5f5f5"));
		titleLayout.setLeftImage(BackGroudSeletor.getdrawble("gy_image_back", context));
		titleLayout.setTitleText("客服中心");
		titleLayout.setBottomLineColor(Color.parseColor("#eaeaea"));
		titleLayout.init();
		titleLayout.setOnLeftClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!closeUserCenterDialog()) {
					parent.goBack(true);
				}
			}
		});
		addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45)));
		customerView = new CustomerView(context);
		addView(customerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 正在显示问题解答时关掉它并返回true */
	public boolean closeUserCenterDialog() {
		// Only the visibility of tv_content is checked. INVISIBLE counts as not open, so it
		// returns false and the back press goes on to the parent.
		if (customerView.tv_content.getVisibility() == VISIBLE) {
			customerView.tv_content.setVisibility(GONE);
			return true;
		}
		return false;
	}

	/**
	 * Returns the TitleLayout built in the constructor.
	 */
	public View getTitleView() {
		return titleLayout;
	}
}
