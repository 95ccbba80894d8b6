// Stand-in for ShareSDK's WechatHandlerActivity (ShareSDK and WeChat are not here).
// The request from WeChat comes as the intent extra EXTRA_MESSAGE: a WXAppExtendObject's extInfo.
// With EXTRA_SHOW true it goes to onShowMessageFromWXReq, otherwise to onGetMessageFromWXReq.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    public static final String EXTRA_MESSAGE = "wx_ext_info";
    public static final String EXTRA_SHOW = "wx_show";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        WXAppExtendObject obj = new WXAppExtendObject();
        obj.extInfo = intent.getStringExtra(EXTRA_MESSAGE);
        msg.mediaObject = obj;
        if (intent.getBooleanExtra(EXTRA_SHOW, false)) {
            onShowMessageFromWXReq(msg);
        } else {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
