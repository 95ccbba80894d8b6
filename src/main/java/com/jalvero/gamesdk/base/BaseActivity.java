package com.jalvero.gamesdk.base;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {

	public void toast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastL(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
