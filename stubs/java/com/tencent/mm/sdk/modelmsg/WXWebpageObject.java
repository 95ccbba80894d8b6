// Stand-in for the WeChat OpenSDK's WXWebpageObject (WeChat's SDK is not here): called members only.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
