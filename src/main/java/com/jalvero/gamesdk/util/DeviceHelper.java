/*
 * Reports device, build and package details for the host app. Each getInstance call makes a new
 * helper bound to the application context. Manifest meta-data lookups go through getMetaData,
 * which returns the given default when the package, the meta-data bundle or the key is absent. The
 * network type comes from NetworkTypeUtil.
 */
package com.jalvero.gamesdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 设备与安装包信息
 */
public class DeviceHelper {
	private final Context context;

	private DeviceHelper(Context context) {
		// Holding the application context keeps a passed-in Activity from being retained by the
		// helper.
		this.context = context.getApplicationContext();
	}

	public static DeviceHelper getInstance(Context context) {
		return new DeviceHelper(context);
	}

	/** 批次号(渠道)：manifest meta-data GYSDK_POS，默认"0" */
	public String getPiciNo() {
		return getMetaData("GYSDK_POS", "0");
	}

	/** 微信appid：manifest meta-data WX_APPID */
	public String getWXAPPID() {
		return getMetaData("WX_APPID", "");
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getManuID() {
		return Build.MANUFACTURER;
	}

	public String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getCurVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string rather than null when the app's own package cannot be found.
			return "";
		}
	}

	public String getMacAddress() {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	public String getNetworkType() {
		return NetworkTypeUtil.getInstance(context).getNetworkType();
	}

	private String getMetaData(String key, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// String.valueOf keeps non-string meta-data usable; a numeric value such as 3 comes
			// back as "3".
			return value == null ? defaultValue : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return defaultValue;
		}
	}
}
