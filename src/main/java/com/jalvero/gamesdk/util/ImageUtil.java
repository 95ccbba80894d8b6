/*
 * Builds solid-colour GradientDrawable backgrounds with a stroke and rounded corners, either the
 * same radius on every corner or a separate radius per corner.
 */
package com.jalvero.gamesdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 纯色圆角背景
 */
public class ImageUtil {
	public static Drawable getBackgroundDrawable(int fillColor, int strokeColor, int strokeWidth, int radius) {
		return getBackgroundDrawable(fillColor, strokeColor, strokeWidth, radius, radius, radius, radius);
	}

	/** 圆角顺序：左上、右上、右下、左下 */
	public static Drawable getBackgroundDrawable(int fillColor, int strokeColor, int strokeWidth,
			int topLeft, int topRight, int bottomRight, int bottomLeft) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(strokeWidth, strokeColor);
		// setCornerRadii takes an x and a y radius for each corner, so each value appears twice to
		// make circular corners.
		drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
				bottomRight, bottomRight, bottomLeft, bottomLeft});
		return drawable;
	}
}
