/*
 * Receives Yixin entry events through YixinHandlerActivity and does nothing with each incoming
 * message.
 */
package com.oblavia.ylqt.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 
 * 功能描述：易信接收事件的activity入口
 */
public class YXEntryActivity extends YixinHandlerActivity{

	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
