/*
 * Robolectric tests of WXEntryActivity, driven by the intent extras that WechatHandlerActivity
 * reads in onCreate. Without EXTRA_SHOW the request goes to onGetMessageFromWXReq, and the app
 * must be relaunched through MainActivity. With EXTRA_SHOW true it goes to onShowMessageFromWXReq,
 * and the message's extInfo must appear as a toast.
 */
package com.oblavia.ylqt.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aRequestFromWeChatRelaunchesTheApp() {
        // The intent carries no EXTRA_SHOW, so onGetMessageFromWXReq handles it; the next started
        // activity must be MainActivity.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.oblavia.ylqt.MainActivity", started.getComponent().getClassName());
    }

    @Test
    public void anAppExtendMessageShowsItsExtInfo() {
        // EXTRA_MESSAGE becomes the WXAppExtendObject's extInfo, so "room=42" is the toast text
        // expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_SHOW, true)
                .putExtra(WechatHandlerActivity.EXTRA_MESSAGE, "room=42");
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        assertEquals("room=42", ShadowToast.getTextOfLatestToast());
    }
}
