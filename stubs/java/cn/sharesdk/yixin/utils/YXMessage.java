// Stand-in for ShareSDK's Yixin message (ShareSDK and Yixin are not here).
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
