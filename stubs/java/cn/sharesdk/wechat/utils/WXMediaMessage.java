// Stand-in for ShareSDK's WeChat media message (ShareSDK is not here).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
