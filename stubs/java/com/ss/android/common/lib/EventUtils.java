// Stand-in for the Toutiao analytics SDK's event reporter (not available here): the called members, doing nothing.
package com.ss.android.common.lib;

public class EventUtils {

	public static void setRegister(String method, boolean success) {
	}

	public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
			String paymentChannel, String currency, boolean success, int currencyAmount) {
	}
}
