// Stand-in for the Alipay SDK's PayTask, which can't be had here.
// It answers unpaid (6001, cancelled) unless a test's own call to setPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid;

	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Both arguments are ignored in this stub. Alipay's PayTask pays the order that orderInfo
	 * describes.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return paid ? "resultStatus={9000};memo={};result={}" : "resultStatus={6001};memo={用户取消};result={}";
	}
}
