// Stand-in for the WeChat OpenSDK's SendAuth (WeChat's SDK is not here): called members only.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
