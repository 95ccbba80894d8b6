/*
 * Loads an image URL with Picasso, either into a Target callback that receives the bitmap or
 * straight into an ImageView; loading is asynchronous.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ImageLoadUtil {

	public static void getBitmap(Context context, String url, Target target) {
		Picasso.with(context).load(url).into(target);
	}

	public static void display(Context context, String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}
}
