/*
 * Handles requests delivered through ShareSDK's WechatHandlerActivity. A show-message request
 * carrying a WXAppExtendObject has its extInfo shown as a short toast. A get-message request
 * brings this app forward through its own launch intent.
 */
package com.oblavia.ylqt.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, a null media object or any other media type shows nothing.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appExtend = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, appExtend.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // The package's launcher intent starts the game's entry activity; the request message is
        // not read.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

}
