// Stand-in for the WeChat OpenSDK's BaseResp (WeChat's SDK is not here): called members only.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}
