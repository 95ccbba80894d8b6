/*
 * Loads SDK images from assets by name and wraps them as drawables or two-state selectors.
 * getBitmape is the single loader and getdrawble wraps its bitmap. Every selector helper goes
 * through stateList, which builds a StateListDrawable from a {normal, active} name pair. A missing
 * asset yields null rather than an exception.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按名字从assets读取SDK图片：assets/gamesdk/&lt;name&gt;.png，按xhdpi(2x)绘制。
 * 点九图也是普通png，拉伸使用。
 */
public class BackGroudSeletor {

	public static Bitmap getBitmape(String name, Context context) {
		try (InputStream in = context.getAssets().open("gamesdk/" + name + ".png")) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// Marking the bitmap as xhdpi makes a BitmapDrawable scale it by screen density
			// divided by 320, e.g. at 480 dpi a 100 px image draws 150 px wide.
			bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable getdrawble(String name, Context context) {
		Bitmap bitmap = getBitmape(name, context);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Drawable get9png(String name, Context context) {
		return getdrawble(name, context);
	}

	/** {正常, 按下} */
	public static Drawable getSeletor(String[] names, Context context) {
		return stateList(android.R.attr.state_pressed, names, context);
	}

	public static Drawable createBgByImagedrawble(String[] names, Context context) {
		return stateList(android.R.attr.state_pressed, names, context);
	}

	public static Drawable createBgByImage9png(String[] names, Context context) {
		return stateList(android.R.attr.state_pressed, names, context);
	}

	/** {正常, 选中}，用于RadioButton */
	public static Drawable createCheckedByImage9png(String[] names, Context context) {
		return stateList(android.R.attr.state_checked, names, context);
	}

	private static Drawable stateList(int state, String[] names, Context context) {
		StateListDrawable drawable = new StateListDrawable();
		// The specific state is added before the empty catch-all because StateListDrawable uses
		// the first entry that matches. names[1] is the pressed or checked image and names[0] the
		// default, so the array needs at least two entries.
		drawable.addState(new int[]{state}, getdrawble(names[1], context));
		drawable.addState(new int[]{}, getdrawble(names[0], context));
		return drawable;
	}
}
