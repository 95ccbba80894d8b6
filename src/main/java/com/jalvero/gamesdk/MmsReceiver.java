package com.jalvero.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jalvero.gamesdk.view.BaseLinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码自动填写：收到短信时取出其中 4~6 位的数字验证码（不取【】里的签名），交给页面的 setMsg
 */
public class MmsReceiver extends BroadcastReceiver {
	private static final Pattern CODE = Pattern.compile("(?<![\\d【])\\d{4,6}(?![\\d】])");
	private BaseLinearLayout view;

	public MmsReceiver(BaseLinearLayout view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			Matcher matcher = CODE.matcher(sms.getMessageBody());
			if (matcher.find()) {
				view.setMsg(matcher.group());
				return;
			}
		}
	}
}
