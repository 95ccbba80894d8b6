/*
 * Application subclass whose startup only runs the platform's default onCreate.
 */
package cn.oblavia.quicksdk.unity;

import android.app.Application;

public class QuickSDKApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
