/*
 * Robolectric tests of MainActivity's two directions. In one direction, Unity's calls must start
 * the SDK's SDKActivity with the right function code and extras. In the other, broadcasts on the
 * SDK callback action must become JSON messages to GameManager.OnSdkCallback, toasts or log lines.
 * Each test runs after Game.clear(), with IS_PORTRAIT set to true, on an activity from
 * Game.launch. Started activities are read back from the application's shadow, and broadcasts are
 * delivered by idling the main looper.
 */
package com.oblavia.ylqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Unity's calls open the SDK's pages; the SDK's broadcasts come back to Unity (CheckIsAdult's page: GameBridgeTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Pay request as Unity sends it. total_fee is in cents, so 1999 must reach the pay page as
     * payprice 19.99. cpOrderID "cp-9" is expected back later as the orderid of a successful pay.
     */
    private static final String PAY = "{\"uid\":\"10001\",\"token\":\"tk\",\"serverID\":\"s1\",\"roleID\":\"r1\","
            + "\"productID\":\"gem60\",\"extrasParams\":\"ext\",\"cpOrderID\":\"cp-9\",\"total_fee\":1999}";
    private MainActivity main;

    @Before
    public void setUp() {
        Game.clear();
        Constants.IS_PORTRAIT = true;
        main = Game.launch();
    }

    /**
     * Pops the next activity the application started, so each call consumes one start. It fails if
     * that start was not the SDK's SDKActivity with the given function code.
     */
    private static Bundle nextPage(int functioncode) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalvero.gamesdk.SDKActivity", i.getComponent().getClassName());
        assertEquals(functioncode, i.getIntExtra("functioncode", 0));
        return i.getExtras();
    }

    /**
     * Reads message i by position, checking that it went to GameManager.OnSdkCallback and parsing
     * its text as JSON.
     */
    private static JSONObject unity(int i) throws Exception {
        String[] m = UnityPlayer.messages.get(i);
        assertEquals("GameManager.OnSdkCallback", m[0] + "." + m[1]);
        return new JSONObject(m[2]);
    }

    @Test
    public void unityCallsOpenTheSdkPages() throws Exception {
        main.initSDK("{}");
        main.login("{}");
        Bundle login = nextPage(2000);
        assertTrue(login.getBoolean("screenorietion") && login.getBoolean("logintransparent"));

        main.pay(PAY);
        Bundle pay = nextPage(2001);
        assertEquals(19.99f, pay.getFloat("payprice"), 0.001f);
        assertEquals("gem60 10001 tk s1 r1 ext", pay.getString("payproductname") + " " + pay.getString("uid") + " "
                + pay.getString("token") + " " + pay.getString("serverid") + " " + pay.getString("roleid") + " "
                + pay.getString(Constants.PAY_EXT_STRING));
        assertTrue("initSDK's landscape reaches the pay page", pay.getBoolean("screenorietion"));

        main.switchAccount();
        nextPage(2004);
    }

    private void broadcast(int type, Intent extras) {
        Intent i = new Intent("com.jalvero.gamesdk.callback").setPackage(main.getPackageName())
                .putExtra("GYSDK_CALLBACK_STR_TYPE", type).putExtras(extras);
        // sendBroadcast only queues the delivery; idling the main looper runs the receiver before
        // the caller asserts anything.
        main.sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pay(int code) {
        // Type 1 is a pay result; each call is a success flag plus the SDK's pay code under test.
        broadcast(1, new Intent().putExtra("GYSDK_CALLBACK_STR_RESULT", true).putExtra("GYSDK_CALLBACK_PAY_CODE", code));
    }

    /**
     * Joins the messages logged under MainActivity.TAG, each followed by ';', so a test can match
     * their order with endsWith.
     */
    private static String logs() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            sb.append(l.msg).append(';');
        }
        return sb.toString();
    }

    @Test
    public void sdkBroadcastsReachUnityThroughTheReceiverInitSdkRegisters() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("10001");
        user.setUsertoken("tk");
        Intent ok = new Intent().putExtra("GYSDK_CALLBACK_STR_RESULT", true).putExtra("GYSDK_CALLBACK_STR_USERINFO", user);
        broadcast(0, ok);
        // No receiver exists until initSDK registers one, so a login broadcast before it must
        // reach Unity not at all.
        assertEquals("nothing listens before initSDK", 0, UnityPlayer.messages.size());

        main.initSDK("{}");
        // the second bridge's end() is what shows a closed pay page (type 3)
        Robolectric.buildActivity(SDKActivity.class).setup();
        // pay stores the order's cpOrderID, which the successful pay result below must echo as
        // orderid.
        main.pay(PAY);
        broadcast(0, ok);
        JSONObject login = unity(0);
        assertEquals("login 1 10001 tk", login.getString("funcID") + " " + login.getInt("status") + " "
                + login.getJSONObject("res").getString("uid") + " " + login.getJSONObject("res").getString("token"));
        broadcast(0, new Intent().putExtra("GYSDK_CALLBACK_STR_MSG", "密码错误"));
        // The failure message is prefixed with "loginfail: ", and status 2 marks a failed login.
        assertEquals("loginfail: 密码错误", unity(2).getJSONObject("res").getString("msg"));
        assertEquals(2, unity(2).getInt("status"));

        pay(0);
        pay(-1);
        pay(-2);
        pay(1);
        pay(7);
        // Eight messages are expected after these five pay codes. The checks read entries 4 to 7:
        // code 0 gives status 1 with orderid cp-9, and the later entries carry status 3, an
        // in-progress message and a failure message.
        assertEquals(8, UnityPlayer.messages.size());
        assertEquals("pay 1 cp-9", unity(4).getString("funcID") + " " + unity(4).getInt("status") + " "
                + unity(4).getJSONObject("res").getString("orderid"));
        assertEquals(3, unity(5).getInt("status"));
        assertEquals("支付进行中", unity(6).getJSONObject("res").getString("msg"));
        assertEquals("支付失败", unity(7).getJSONObject("res").getString("msg"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // An order-creation error, type 2 and type 5 are expected only in the log, in that order,
        // with no new message for Unity.
        broadcast(1, new Intent().putExtra("GYSDK_CALLBACK_STR_MSG", "订单创建失败"));
        broadcast(2, new Intent());
        broadcast(5, new Intent().putExtra("GYSDK_REALNAME_MSG", "实名认证成功"));
        assertTrue(logs(), logs().endsWith("onException:订单创建失败;loginOut;实名认证成功;"));
        // Type 3 must show the pay-page-closed toast and still add no message, leaving the count
        // at eight.
        broadcast(3, new Intent());
        assertEquals("支付页面关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(8, UnityPlayer.messages.size());
    }

    @Test
    public void aDuplicateLauncherStartLeavesTheRunningGamesSdk() {
        main.initSDK("{}");
        UserInfo user = new UserInfo();
        GYSdk.setUserInfo(user);
        // A second launcher start that is not the task root must finish during onCreate.
        ActivityController<MainActivity> copy = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(copy.get()).setIsTaskRoot(false);
        assertTrue(copy.create().get().isFinishing());
        // Destroying that copy must leave GYSdk holding the very same user object the running game
        // set.
        copy.destroy();
        assertSame(user, GYSdk.getUserInfo());
    }
}
