/*
 * Robolectric tests that call MainActivity's and SDKActivity's public methods the way Unity would,
 * then check what comes back through UnityPlayer.messages. UnityPlayer.messages records every
 * UnitySendMessage call in order. Each test starts from Game.reset(), which returns the GameServer
 * that the SDK's pages talk to, and registers one account, player1, whose uid and token the login
 * checks compare against. A login is completed by finding an SDK page with Game.loginPage and
 * filling it with Game.logIn. Replies that may not be there at once are awaited with Host.waitFor.
 * Where a test expects nothing to change, Host.settle gives a broadcast time to arrive first.
 */
package com.oblavia.ylqt;

import static com.oblavia.ylqt.Game.logIn;
import static com.oblavia.ylqt.Game.loginPage;
import static com.oblavia.ylqt.Game.startGame;
import static com.oblavia.ylqt.Game.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The game's two bridges as Unity calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private GameServer server;
    private GameServer.Account player;

    @Before
    public void setUp() {
        server = Game.reset();
        // Static fields outlive a single test, so GYSdkUtil's messageView is cleared here;
        // otherwise a value left by an earlier test would still be set when this one starts.
        ReflectionHelpers.setStaticField(GYSdkUtil.class, "messageView", null);
        // Every login assertion below compares Unity's uid and token with this account's fields,
        // so it is added before any page can log in.
        player = server.addAccount("player1", "secret1");
    }

    @After
    public void tearDown() {
        // GameServer.stop frees the port and clears the gamesdk.server property only while that
        // property still names this server's URL.
        server.stop();
    }

    /**
     * Returns the first message recorded, not one matched by name, so callers rely on Unity having
     * received nothing earlier in the same test.
     */
    private static String[] waitLoginView() {
        assertTrue(Host.waitFor(() -> !UnityPlayer.messages.isEmpty()));
        return UnityPlayer.messages.get(0);
    }

    /**
     * Builds the SDK's callback broadcast: type 0 is a login result, here a success carrying a
     * user whose uid is "9". setPackage limits delivery to this app, so only the game's own
     * receiver can get it.
     */
    private static Intent loginBroadcast() {
        UserInfo info = new UserInfo();
        info.setUid("9");
        return new Intent("com.jalvero.gamesdk.callback").setPackage("com.oblavia.ylqt")
                .putExtra("GYSDK_CALLBACK_STR_TYPE", 0).putExtra("GYSDK_CALLBACK_STR_RESULT", true)
                .putExtra("GYSDK_CALLBACK_STR_USERINFO", info);
    }

    @Test
    public void switchAccountAnswersAtOnceAndTheNewLoginReachesUnityAsLogin() throws Exception {
        MainActivity main = startGame();
        // Exactly one message must be there straight after the call, before any page has logged
        // in, so switchAccount answers Unity at once with status 1.
        main.switchAccount();
        assertEquals(1, UnityPlayer.messages.size());
        JSONObject now = new JSONObject(UnityPlayer.messages.get(0)[2]);
        assertEquals("switchAccount", now.getString("funcID"));
        assertEquals(1, now.getInt("status"));

        // 2004 is the function code of the page switchAccount opens. Completing it must reach
        // Unity under the funcID "login" with the new account's uid and token.
        logIn(loginPage(2004), "player1", "secret1");
        JSONObject login = unity("login");
        assertEquals(1, login.getInt("status"));
        assertEquals(player.uid, login.getJSONObject("res").getString("uid"));
        assertEquals(player.token, login.getJSONObject("res").getString("token"));
    }

    @Test
    public void exitAndTheBackKeyShowTheQuitDialogOkFinishesCancelHides() {
        MainActivity main = startGame();
        // The quit dialog is found by its question text; pressing Cancel must remove it and leave
        // the activity running.
        main.exit();
        assertNotNull(Host.find(main, "您确定要退出游戏吗？"));
        Host.find(main, "取消").performClick();
        assertNull(Host.find(main, "您确定要退出游戏吗？"));
        assertFalse(main.isFinishing());

        // The back key must open the same dialog, and pressing Confirm there must finish the
        // activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(Host.find(main, "您确定要退出游戏吗？"));
        Host.find(main, "确认").performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void releaseAndDestroyUnregisterTheReceiverAndClearTheSdk() {
        MainActivity main = startGame();
        // A non-null user is set first so that releaseSDKResource clearing it to null is visible.
        GYSdk.setUserInfo(new UserInfo());
        main.sendBroadcast(loginBroadcast());
        // One message after one broadcast shows the receiver registered by startGame is live
        // before the release.
        assertTrue(Host.waitFor(() -> UnityPlayer.messages.size() == 1));
        main.releaseSDKResource();
        assertNull(GYSdk.getUserInfo());
        // After the release, the same broadcast must add nothing. The count is read after a 200 ms
        // settle, because an empty result cannot be waited for.
        main.sendBroadcast(loginBroadcast());
        Host.settle(200);
        assertEquals(1, UnityPlayer.messages.size());

        // A second activity gets its own listener and initSDK. Destroying it must clear the SDK
        // user as well, and a later broadcast must still add no message.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        second.get().setListener("GameManager", "OnSdkCallback");
        second.get().initSDK("{}");
        GYSdk.setUserInfo(new UserInfo());
        second.destroy();
        assertNull(GYSdk.getUserInfo());
        main.sendBroadcast(loginBroadcast());
        Host.settle(200);
        assertEquals(1, UnityPlayer.messages.size());

        // isFuncSupported must answer true for "pay" and false for "exit".
        assertTrue(main.isFuncSupported("pay"));
        assertFalse(main.isFuncSupported("exit"));
    }

    @Test
    public void appToGameLoginWithAHeldUserCompletesWithoutAServerCall() throws Exception {
        MainActivity main = startGame();
        main.login("{}");
        // The first login, on page 2000, goes through the server and leaves the user held by the
        // SDK. The sum of login and autologin requests is noted so the check at the end can
        // compare against it.
        logIn(loginPage(2000), "player1", "secret1");
        unity("login");
        int asked = server.requests("user/login").size() + server.requests("user/autologin").size();
        UnityPlayer.messages.clear();

        // appToGameLogin must open page 2009 and send player1's login to Unity while the request
        // count stays as noted, so the held user is reused without asking the server.
        GYSdk.appToGameLogin(main, true, true);
        Activity page = Host.launchNext();
        assertEquals(2009, page.getIntent().getIntExtra("functioncode", 0));
        assertEquals(player.uid, unity("login").getJSONObject("res").getString("uid"));
        assertEquals(asked, server.requests("user/login").size() + server.requests("user/autologin").size());
    }

    @Test
    public void secondBridgeLogsInToLoginViewAndOpensRealNameOnlyWhenBothFlagsAreZero() throws Exception {
        SDKActivity game = Robolectric.buildActivity(SDKActivity.class).setup().get();
        assertEquals("YOUR_2144_APP_KEY", Constants.APP_KEY);
        game.InitSDK();
        logIn(loginPage(2000), "player1", "secret1");
        String[] m = waitLoginView();
        assertEquals("LoginView", m[0]);
        assertEquals("__SDKLoginSuccess", m[1]);
        // The second bridge sends to LoginView.__SDKLoginSuccess a comma-joined string, for
        // example "ANDROID,10001,<token>" for the first account GameServer creates.
        assertEquals("ANDROID," + player.uid + "," + player.token, m[2]);

        // Only the pair is_adult 0 and real_verified 0 may open the real-name page. The two calls
        // before it must start no activity, which peekNextStartedActivity returning null confirms.
        game.CheckIsAdult("{\"is_adult\":1,\"real_verified\":0}");
        game.CheckIsAdult("{\"is_adult\":0,\"real_verified\":1}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        game.CheckIsAdult("{\"is_adult\":0,\"real_verified\":0}");
        Activity realName = Host.launchNext();
        assertEquals(2008, realName.getIntent().getIntExtra("functioncode", 0));
        // FLAG_ACTIVITY_NEW_TASK must be set because an activity started from a non-activity
        // context needs it.
        assertTrue("started from the application context", (realName.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The page counts as shown once its id-card number label can be found.
        assertTrue(Host.waitFor(() -> Host.find(realName, "身份证号码") != null));
    }

    @Test
    public void secondBridgeChangeAccountOpensTheLoginPageAndAFailureReachesLoginView() {
        SDKActivity game = Robolectric.buildActivity(SDKActivity.class).setup().get();
        game.InitSDKChangeAccount();
        Activity sdk = loginPage(2004);
        String url = server.url();
        // stop clears gamesdk.server, because the property still names this server, so it is set
        // back to the dead URL. The login then fails to connect instead of finding no server
        // address.
        server.stop();
        System.setProperty("gamesdk.server", url);
        logIn(sdk, "player1", "secret1");
        String[] m = waitLoginView();
        assertEquals("LoginView", m[0]);
        assertEquals("__SDKLoginFaild", m[1]);
        // The failure must reach LoginView.__SDKLoginFaild with the SDK's network-error text as
        // the message.
        assertEquals("网络访问出现异常", m[2]);
    }
}
