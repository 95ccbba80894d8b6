/*
 * Checks the float ball that the SDK draws over the game after login: showing and hiding it,
 * dragging it, tapping it to open its menu, and the pages each menu item starts. Server config
 * changed in the middle of a test alters the menu, the ball, the user centre's orientation and the
 * activity link. Pages are launched from the game with launchPage and closed with close, so the
 * game is in front again for the next step.
 */
package com.jalvero.gamesdk.view.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.util.sp.SPUtils;
import com.oblavia.ylqt.Game;

import host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The float ball over the game and the pages its menu opens (2002, 2003, 2006, 2007). */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends Game {

    /** Logs in as zhang01 on the login page, then the game shows its tool bar. */
    private void login() {
        login(main, server, "zhang01");
        // Settling after login and again after showToolBar lets the ball appear before the test
        // looks for it by its text.
        Host.settle(300);
        main.showToolBar(0);
        Host.settle(300);
    }

    /** Closes an SDK page as Android does (finish, then destroy); the game is in front again. */
    private static void close(Activity page) {
        page.finish();
        // Under Robolectric finish() only marks the activity, so onDestroy is run by hand to let
        // its destroy callbacks happen.
        new Instrumentation().callActivityOnDestroy(page);
        Host.settle(300);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both zero, so every event of one gesture shares them.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        Host.settle(50);
    }

    /** Taps the ball on the game's screen, then the menu item, and launches the page it started. */
    private Activity menu(String item) {
        Host.find(main, "2144").performClick();
        Host.find(main, item).performClick();
        return launchPage();
    }

    /** Launches the SDK page the game started and waits until it shows its page (or closes) after the config. */
    private static Activity launchPage() {
        Activity page = Host.launchNext();
        // A page that finishes on its own counts as launched too, which the empty act_url case
        // relies on.
        assertTrue(Host.waitFor(() -> page.isFinishing() || content(page) != null));
        Host.settle(300);
        return page;
    }

    @Test
    public void toolBarShowsHidesAndOpensThePages() {
        login();
        assertNotNull(Host.find(main, "2144"));
        main.hideToolBar();
        assertNull(Host.find(main, "2144"));
        main.showToolBar(0);
        TextView ball = Host.find(main, "2144");
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 100 right and 150 down drags the ball, and its margins end at 100 and 250.
        touch(ball, MotionEvent.ACTION_MOVE, 110, 160);
        touch(ball, MotionEvent.ACTION_UP, 110, 160);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((View) ball.getParent()).getLayoutParams();
        assertEquals("100,250", lp.leftMargin + "," + lp.topMargin);
        // A drag does not open the menu.
        assertNull(Host.find(main, "社区"));
        // Down and up at the same point count as a tap and open the menu.
        touch(ball, MotionEvent.ACTION_DOWN, 120, 270);
        touch(ball, MotionEvent.ACTION_UP, 120, 270);
        String menu = Host.screenText(main);
        assertTrue(menu, menu.contains("个人中心\n礼包\n社区\n主播抽奖\n活动"));
        Host.find(main, "社区").performClick();
        Activity page = Host.launchNext();
        assertEquals(2005, page.getIntent().getIntExtra("functioncode", 0));
        assertTrue(Host.waitFor(() -> Host.find(page, "欢迎您：zhang01") != null));
        close(page);
        assertNotNull(Host.find(main, "2144"));

        main.exit();
        // Confirming the exit dialog finishes the game and removes the ball.
        Host.find(main, "确认").performClick();
        assertTrue(main.isFinishing());
        assertNull(Host.find(main, "2144"));
    }

    @Test
    public void ballAndGiftsFollowTheConfig() {
        // welfare 0 drops the gifts item from the menu, while the activity item remains.
        server.config("welfare", 0);
        login();
        Host.find(main, "2144").performClick();
        assertNull(Host.find(main, "礼包"));
        assertNotNull(Host.find(main, "活动"));

        // The ball is switched off, a page is opened and closed, and showToolBar then draws no
        // ball.
        server.config("ball", 0);
        Host.find(main, "社区").performClick();
        close(launchPage());
        GYSdk.dismissFloatBall();
        main.showToolBar(0);
        assertNull(Host.find(main, "2144"));
    }

    @Test
    public void userCentreFollowsTheServersVersion() {
        login();
        Activity page = menu("个人中心");
        // The default user centre is portrait; after user_center_default is set to 2.0.0 it asks
        // for sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue(Host.waitFor(() -> Host.find(page, "帐号：zhang01") != null));
        page.onBackPressed();
        assertTrue(page.isFinishing());
        close(page);

        server.config("user_center_default", "2.0.0");
        Activity landscape = menu("个人中心");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, landscape.getRequestedOrientation());
        assertTrue(Host.waitFor(() -> Host.find(landscape, "帐号：zhang01") != null));
    }

    @Test
    public void giftsListAndReceiveShowsTheCode() {
        login();
        Activity page = menu("礼包");
        assertTrue(Host.waitFor(() -> Host.find(page, "每日礼包") != null));
        assertTrue(Host.screenText(page).contains("礼包中心\n全部礼包\n新手礼包\n金币x1000\n领取\n每日礼包\n体力x20\n领取\n我的礼包"));
        Host.find(page, "领取").performClick();
        // dialogMessage gives an empty string until an AlertDialog is up, so the wait never meets
        // null.
        assertTrue(Host.waitFor(() -> dialogMessage().startsWith("礼包码：")));
        String code = dialogMessage();
        // The code must be LB001- followed by eight word characters.
        assertTrue(code, code.matches("礼包码：LB001-\\w{8}"));
        // The gift now lists its code under its name and shows as received.
        assertTrue(Host.waitFor(() -> Host.find(page, "新手礼包\n" + code) != null && Host.find(page, "已领取") != null));
    }

    @Test
    public void drawAndActivityPagesOpenAndClose() {
        login();
        Activity draw = menu("主播抽奖");
        WebView web = view(draw, WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.hd.gamesdk.example/sdk/wap/draw?slug=ylqt&uid=" + GYSdk.getUserInfo().getUid()));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // onPageFinished is called by hand because the shadow web view runs no page; the page then
        // calls funFromjs through a javascript: URL.
        client.onPageFinished(web, url);
        Host.settle(300);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:funFromjs("));
        draw.onBackPressed();
        assertTrue(draw.isFinishing());
        close(draw);

        Activity act = menu("活动");
        assertEquals("https://ptlogin.gamesdk.example/wap/redirect?url=https://m.activity.gamesdk.example/act/spring&uid="
                + GYSdk.getUserInfo().getUid() + "&token=" + GYSdk.getUserInfo().getUsertoken(),
                shadowOf(view(act, WebView.class)).getLastLoadedUrl());
        // Unlike the draw page, the activity page stays open after loading.
        assertFalse(act.isFinishing());
        close(act);

        // With act_url empty on the server, showToolBar stores the empty value, and the activity
        // page then closes at once.
        server.config("act_url", "");
        main.showToolBar(0);
        assertTrue(Host.waitFor(() -> SPUtils.getString(main, "act_url").isEmpty()));
        assertTrue(menu("活动").isFinishing());
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // instanceof is false for null, so having no dialog also gives the empty string.
        return d instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
    }
}
