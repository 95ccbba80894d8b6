/*
 * A title bar built in two phases. The constructor creates the two icons, the title text and the
 * bottom line, and the setters fill them in, but nothing is placed in the layout until init() adds
 * them with their position rules. init() must run only once, because each child already has this
 * layout as its parent afterwards and Android refuses to add a view that already has a parent. The
 * click-listener and after-init setters act on the same child views, so they work whether they are
 * called before or after init().
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.DensityUtil;

/**
 * 标题栏：左侧返回图标，居中标题，右侧菜单图标，底部分隔线。先设置各项，再调用init()
 */
public class TitleLayout extends RelativeLayout {
	private ImageView leftImage, rightImage;
	private TextView titleText;
	private View bottomLine;

	public TitleLayout(Context context) {
		super(context);
		leftImage = new ImageView(context);
		rightImage = new ImageView(context);
		titleText = new TextView(context);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.parseColor("#333333"));
		bottomLine = new View(context);
	}

	public void setTitleBg(int color) {
		setBackgroundColor(color);
	}

	public void setLeftImage(Drawable drawable) {
		leftImage.setImageDrawable(drawable);
	}

	public void setRightImage(Drawable drawable) {
		rightImage.setImageDrawable(drawable);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	public void setBottomLineColor(int color) {
		bottomLine.setBackgroundColor(color);
	}

	public void init() {
		// Icons are 40dp squares with 8dp padding on every side, which leaves a 24dp area for the
		// drawable; dip2px converts these values for the screen density.
		int size = DensityUtil.dip2px(getContext(), 40);
		int pad = DensityUtil.dip2px(getContext(), 8);
		leftImage.setPadding(pad, pad, pad, pad);
		rightImage.setPadding(pad, pad, pad, pad);

		RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(size, size);
		leftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(leftImage, leftLp);

		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title is centred on the whole bar, not in the space between the icons, so its
		// position does not depend on the icon widths.
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleText, titleLp);

		RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(size, size);
		rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLp.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(rightImage, rightLp);

		RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
		lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(bottomLine, lineLp);
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		leftImage.setOnClickListener(listener);
	}

	public void setOnRightClickListener(OnClickListener listener) {
		rightImage.setOnClickListener(listener);
	}

	/**
	 * Same effect as setTitleText: both only change the text of the existing view, so either can
	 * be used after init().
	 */
	public void setTitleTextAfterInit(String text) {
		titleText.setText(text);
	}

	public void setRightVisibility(int visibility) {
		rightImage.setVisibility(visibility);
	}
}
