/*
 * Allocates ids for views built in code through View.generateViewId.
 */
package com.jalvero.gamesdk.util;

import android.view.View;

/**
 * 为代码构建的控件分配不重复的id
 */
public class IDFactory {
	public static int getId() {
		return View.generateViewId();
	}
}
