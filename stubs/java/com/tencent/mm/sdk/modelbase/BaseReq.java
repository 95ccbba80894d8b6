// Stand-in for the WeChat OpenSDK's BaseReq (WeChat's SDK is not here): called members only.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
