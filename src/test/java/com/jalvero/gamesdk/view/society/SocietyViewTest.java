/*
 * Robolectric tests that drive the society page from start to finish against the fake game server.
 * Each test logs in through the login page with the helpers it inherits, asks the SDK to show the
 * society page, then taps, types and presses back on the launched activity. It checks the screen
 * text and also what the server recorded, such as requests, SMS codes and account fields. Most
 * helpers read page and society, so open() has to run first. Web pages are reached through
 * subWebView's inner WebView, and Robolectric's shadow supplies its last loaded URL, client and
 * JavaScript bridge.
 */
package com.jalvero.gamesdk.view.society;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.view.RootView;
import com.oblavia.ylqt.Game;
import com.oblavia.ylqt.WBShareActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import host.Host;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The society page, opened by the game after a login on the login page. */
@RunWith(RobolectricTestRunner.class)
public class SocietyViewTest extends Game {
    /**
     * Prefix of the activity URLs. Tests append paths such as "spring" or "vip", so the exact
     * comparisons depend on its trailing slash.
     */
    private static final String ACT = "https://m.activity.gamesdk.example/";
    /**
     * Set by open(), or by a test itself, to the activity launched by showSociety. Most helpers
     * act on it.
     */
    private Activity page;
    private SocietyView society;
    private UserInfo user;

    /** Logs in as name on the login page (a guest when null); then the game opens the society page. */
    private void open(String name, boolean portrait) {
        // The login comes first so that user holds the logged-in account before the page asks the
        // server for its data.
        login(name);
        // A static flag shared across tests, read while the page is built. Every opening sets it
        // explicitly so that no test inherits another test's orientation.
        Constants.IS_PORTRAIT = portrait;
        GYSdk.showSociety(main);
        page = Host.launchNext();
        // society() reassigns the field on each poll. The wait ends only when the content is a
        // SocietyView and its info, personal data and share data have all arrived, so later taps
        // never hit a half-loaded page.
        assertTrue(Host.waitFor(() -> society() != null && field(society, "societyInfo") != null
                && (boolean) field(society, "hasPersonInfo") && society.shareBean != null));
        Host.settle(300);
    }

    private void login(String name) {
        login(main, server, name);
        // Tests compare this account's uid and token with the parameters the server received.
        // expiredLoginShowsTheServersMessage overwrites the token here before opening the page.
        user = GYSdk.getUserInfo();
        Host.settle(300);
    }

    private SocietyView society() {
        View v = content(page);
        // Yields null while the content is another view, such as a RootView, and caches any match
        // for the other helpers.
        return society = v instanceof SocietyView ? (SocietyView) v : null;
    }

    private void tap(String text) {
        tap(page, text);
    }

    /** The society button held in the named field. */
    private View btn(String name) {
        // Looks the field up by reflection through the superclasses, and fails with an
        // AssertionError if the name does not exist.
        return (View) field(society, name);
    }

    private void type(String hint, String text) {
        type(page, hint, text);
    }

    private boolean shows(String text) {
        return Host.find(page, text) != null;
    }

    private static boolean toasted(String text) {
        // Only the latest toast is compared. If another toast replaces the expected one before a
        // poll sees it, the wait fails.
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private WebView web() {
        // The WebView inside the page's sub web view, reached through its "wv" field.
        return (WebView) field(society.subWebView, "wv");
    }

    @Test
    public void portraitPageLoadsItsDataAndBanner() {
        open("zhang01", true);
        assertEquals(user.getUsertoken(), server.requests("sdk/api2/nav").get(0).get("usertoken"));
        // The config must be fetched exactly once per opening.
        assertEquals(1, server.requests("config").size());
        assertEquals(user.getUid(), server.requests("retrieve/uidgetbindstatus").get(0).get("uid"));
        String screen = Host.screenText(page);
        for (String s : new String[]{"欢迎您：zhang01", "官网", "客服", "实名认证", "家长监护"}) {
            assertTrue(screen, screen.contains(s));
        }
        assertTrue(society.cj_btn.isShown() && society.vip_btn.isShown());
        AutoScrollViewPager banner = (AutoScrollViewPager) field(society, "mAutoScrollViewPager");
        assertTrue(banner.isShown());
        // Three pages are expected with the server's default ad list.
        assertEquals(3, banner.getAdapter().getCount());
    }

    @Test
    public void portraitBannerShowsSixOrMoreAds() {
        // Four copies of the first ad are added to the server's own list before the page opens, so
        // the page receives the longer list.
        List<Object> ads = field(server, "ads");
        for (int i = 0; i < 4; i++) {
            ads.add(ads.get(0));
        }
        open("zhang01", true);
        AutoScrollViewPager banner = (AutoScrollViewPager) field(society, "mAutoScrollViewPager");
        assertEquals(6, banner.getAdapter().getCount());
        // Moving to index 5 checks that the last page can be reached.
        banner.setCurrentItem(5);
        assertEquals(5, banner.getCurrentItem());
    }

    @Test
    public void landscapePageShowsHotBadges() {
        open("zhang01", false);
        String screen = Host.screenText(page);
        // draw and pos_1 are hot, super_vip is not
        assertEquals(screen, "HOT\n主播抽奖\n超级VIP\nHOT\n现金红包\n", screen.substring(screen.indexOf("HOT"), screen.indexOf("现金红包") + 5));
    }

    @Test
    public void oldLandscapeLayoutForAppData() {
        // This config value makes the page use the older landscape layout.
        server.config("social_data_version", "app");
        open("zhang01", false);
        String screen = Host.screenText(page);
        assertTrue(screen, screen.contains("个人中心") && screen.contains("主播抽奖") && screen.contains("下载手游助手，领取专属福利"));
        // Taps the label's parent container rather than the text itself.
        tap((View) Host.find(page, "个人中心").getParent());
        assertTrue(shows("帐号：zhang01"));
        society.modifyUserInfo(user);
        // modifyUserInfo replaces the society page with a RootView.
        assertTrue(content(page) instanceof RootView);
    }

    @Test
    public void expiredLoginShowsTheServersMessage() {
        login("zhang01");
        // No open() is used here, because with this token the page never finishes loading its
        // data. The test waits for the server's message instead.
        user.setUsertoken("expired");
        Constants.IS_PORTRAIT = true;
        GYSdk.showSociety(main);
        page = Host.launchNext();
        assertTrue(toasted("登录已失效，请重新登录"));
        tap("官网");
        assertTrue(shows("欢迎您：zhang01"));
    }

    @Test
    public void personalCentreBindsThenChangesThePhone() {
        open("zhang01", false);
        tap(btn("userCenterButton"));
        assertTrue(shows("帐号：zhang01"));
        tap("绑定/更换手机");
        type("请输入手机号", "13800000001");
        tap("获取验证码");
        // Waits for the server to issue a code to this number before a wrong code is tried.
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13800000001") != null));
        type("请输入验证码", "x");
        tap("确定");
        assertTrue(toasted("验证码错误"));
        type("请输入验证码", server.lastSmsCode("13800000001"));
        tap("确定");
        assertTrue(Host.waitFor(() -> shows("绑定手机成功")));
        tap("完成");
        assertTrue(shows("官网"));

        tap(btn("userCenterButton"));
        tap("绑定/更换手机");
        // The second visit shows the number bound in the first visit.
        assertTrue(shows("13800000001"));
        tap("获取验证码");
        // Changing the number first checks a code sent to the old number, through sendcodeone.
        assertTrue(Host.waitFor(() -> server.requests("retrieve/sendcodeone").size() == 1));
        type("请输入验证码", server.lastSmsCode("13800000001"));
        tap("确定");
        assertTrue(Host.waitFor(() -> shows("绑定新手机")));
        type("请输入手机号", "13900000002");
        tap("获取验证码");
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13900000002") != null));
        type("请输入验证码", server.lastSmsCode("13900000002"));
        tap("确定");
        assertTrue(Host.waitFor(() -> shows("绑定新手机成功")));
        assertEquals("13900000002", server.account("zhang01").mobile);
        // Both the server account and the page's cached number must now hold the new number.
        assertEquals("13900000002", society.mobile);
    }

    @Test
    public void personalCentreChangesPasswordAndVerifiesTheRealName() {
        open("zhang01", false);
        tap(btn("userCenterButton"));
        tap("修改密码");
        type("请输入原密码", "wrong1");
        type("请输入新密码", "newpass1");
        type("请再次输入新密码", "newpass2");
        tap("确定");
        // The mismatch between the two new passwords is reported before the old password is
        // judged.
        assertTrue(toasted("两次输入的新密码不一致"));
        type("请再次输入新密码", "newpass1");
        tap("确定");
        assertTrue(toasted("原密码错误"));
        // secret1 is the password login() gave the account on the server.
        type("请输入原密码", "secret1");
        tap("确定");
        assertTrue(Host.waitFor(() -> shows("密码修改成功")));
        assertEquals("newpass1", server.account("zhang01").password);
        tap("完成");

        tap(btn("userCenterButton"));
        tap("实名认证");
        tap("提交");
        assertTrue(toasted("请完善相关实名信息"));
        type("真实姓名", "张三");
        type("身份证号码", "110101199001011234");
        tap("提交");
        assertTrue(Host.waitFor(() -> shows("真实姓名：张三")));
        // The ID shows its first 4 and last 4 digits with 10 asterisks between them, 18 characters
        // in all.
        assertTrue(shows("身份证号：1101**********1234"));
        assertEquals("张三", server.account("zhang01").realName);
        // After backAll returns to the root, reopening the form shows the saved name instead of
        // empty fields.
        society.backAll();
        tap("实名认证");
        assertTrue(shows("真实姓名：张三"));
    }

    @Test
    public void guestIsOfferedActivation() {
        open(null, false);
        tap(btn("userCenterButton"));
        assertTrue(shows("您当前是试玩帐号"));
        // Cancelling the guest prompt leaves the page in place, and the same prompt appears again
        // for the password change.
        tap("取消");
        tap("修改密码");
        assertTrue(shows("您当前是试玩帐号"));
        tap("去激活");
        assertTrue(shows("试玩账号激活"));
        page.onBackPressed();
        // Back from activation returns to the same SocietyView instance.
        assertTrue(content(page) == society);
    }

    @Test
    public void customerServiceAndActivityListOpen() {
        open("zhang01", false);
        tap("客服");
        assertTrue(Host.waitFor(() -> shows("客服中心") && shows("客服QQ：800012345")));
        page.onBackPressed();
        tap(btn("huodongButton"));
        assertTrue(Host.waitFor(() -> shows("活动专题") && shows("充值返利")));
        // The activity list is requested for the game's slug.
        assertEquals("ylqt", server.requests("sdk/api2/actlist").get(0).get("slug"));
        tap((View) Host.find(page, "春节活动").getParent());
        assertTrue(society.subWebView.isShown());
        assertEquals(ACT + "spring", shadowOf(web()).getLastLoadedUrl());
    }

    /** Taps a society button and returns the URL its web page loaded, then closes the page with its ✕. */
    private String webPage(View button, String title) {
        tap(button);
        assertTrue(society.subWebView.isShown() && shows(title));
        String url = shadowOf(web()).getLastLoadedUrl();
        // Closes the web page with its ✕ and expects the society page to show again.
        tap(society.subWebView.mIvClose);
        assertTrue(shows("欢迎您"));
        return url;
    }

    @Test
    public void webPagesOpenWithTheirUrls() {
        open("zhang01", false);
        // Most SDK pages are wrapped in this login redirect, and who is appended with the
        // account's uid and token.
        String login = "https://login.gamesdk.example/wap/redirect?url=", who = "&uid=" + user.getUid() + "&token=" + user.getUsertoken();
        assertEquals(login + "https://bbs.gamesdk.example/ylqt" + who, webPage(btn("luntanButton"), "游戏论坛"));
        assertEquals(login + ACT + "vip" + who, webPage(btn("vipButton"), "超级VIP"));
        // \Q…\E quotes the fixed parts, so any non-empty uuid between them matches.
        assertTrue(webPage(btn("redButton"), "现金红包").matches("\\Q" + login + ACT + "redpacket?uuid=\\E.+\\Q" + who + "\\E"));
        // The official site is loaded directly, with no redirect and no account.
        assertEquals("https://www.gamesdk.example/ylqt", webPage(Host.find(page, "官网"), "官网"));
        assertEquals(login + ACT + "jzjh" + who, webPage(Host.find(page, "家长监护"), "家长监护"));
        // The draw page passes uid and usertoken itself and is not wrapped in the redirect.
        assertTrue(webPage(btn("cjButton"), "主播抽奖").startsWith(ACT + "sdk/wap/draw?slug=ylqt&uid=" + user.getUid()
                + "&usertoken=" + user.getUsertoken() + "&uuid="));
    }

    /** The web view's client as a page at url starts and finishes loading. */
    private void load(String url) {
        WebViewClient client = shadowOf(web()).getWebViewClient();
        // Robolectric does not load pages, so the client's callbacks are called by hand to make
        // the page take effect.
        client.onPageStarted(web(), url, null);
        client.onPageFinished(web(), url);
        Host.settle(300);
    }

    /** The page in the web view asks the app to share. */
    private void share() throws Exception {
        Object js = shadowOf(web()).getJavascriptInterface("Android");
        // The bridge is found by reflection under the name "Android". setAccessible allows the
        // call even when its class is not public.
        Method m = js.getClass().getMethod("sharesocial", String.class);
        m.setAccessible(true);
        m.invoke(js, "//m.hd.gamesdk.example/sdk/api2/sharesocial?id=1");
        Host.settle(300);
    }

    private void askToShare() throws Exception {
        share();
        assertTrue(Host.waitFor(() -> society.shareView.isShown()));
    }

    @Test
    public void onlyTheSdksOwnPagesGetTheUserAndTheBridges() throws Exception {
        open("zhang01", false);
        tap(btn("luntanButton"));
        // Loading the forum URL makes the current page an SDK page.
        load(shadowOf(web()).getLastLoadedUrl());
        assertTrue(shadowOf(web()).getLastLoadedUrl().contains(user.getUsertoken()));
        society.subWebView.uploadImg("https://www.example.org/upload/", "done");
        // An upload URL on an outside host starts no chooser.
        assertNull(shadowOf(page).getNextStartedActivity());
        society.subWebView.uploadImg("https://m.hd.gamesdk.example/upload/", "done");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());

        String other = "https://www.example.org/";
        // Navigating to an outside page then shows that the upload and share bridges follow the
        // current page and stop working there.
        shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), other);
        load(other);
        assertEquals(other, shadowOf(web()).getLastLoadedUrl());
        society.subWebView.uploadImg("https://m.hd.gamesdk.example/upload/", "done");
        assertNull(shadowOf(page).getNextStartedActivity());
        share();
        assertTrue(server.requests("sdk/api2/sharesocial").isEmpty());
    }

    @Test
    public void shareSheetReachesWeChatQQAndWeibo() throws Exception {
        open("zhang01", false);
        tap(btn("luntanButton"));
        load(shadowOf(web()).getLastLoadedUrl());
        askToShare();
        assertEquals(user.getUid(), server.requests("sdk/api2/sharesocial").get(0).get("uid"));
        tap("QQ好友");
        assertNotNull(field(page, "mTencent"));
        tap("微信好友");
        assertTrue(toasted("请先安装最新版微信！"));
        // The flag is reset in Game's @After, so later tests again see the app as not installed.
        WXAPIFactory.setWXAppInstalledForTest(true);
        tap("朋友圈");
        // The Moments share fetches its image from the server once.
        assertTrue(Host.waitFor(() -> server.requests("sdk/share.png").size() == 1));
        // A broadcast with type 0 closes the share sheet and makes the page call shareWinner.
        page.sendBroadcast(new Intent("com.jalvero.gamesdk.share").setPackage(page.getPackageName()).putExtra("GYSDK_SHARE_STR_TYPE", 0));
        Host.settle(300);
        assertFalse(society.shareView.isShown());
        assertEquals("javascript:shareWinner()", shadowOf(web()).getLastLoadedUrl());

        askToShare();
        // The bean is cleared first, so the assertion below shows that tapping the share button
        // fills it.
        Constants.microblogBean = null;
        tap("微博");
        Activity wb = Host.launchNext();
        assertTrue(wb instanceof WBShareActivity);
        assertEquals("2045436852", wb.getIntent().getStringExtra("weibokey"));
        assertNotNull(Constants.microblogBean);
    }

    @Test
    public void backWalksTheStackAndClosesFromTheRoot() {
        open("zhang01", false);
        tap("客服");
        // Each back press closes the top sub-page until the root society page shows.
        page.onBackPressed();
        assertTrue(shows("官网"));
        tap(btn("userCenterButton"));
        tap("修改密码");
        page.onBackPressed();
        assertTrue(shows("帐号：zhang01"));
        page.onBackPressed();
        assertTrue(shows("官网"));
        tap(btn("huodongButton"));
        assertTrue(Host.waitFor(() -> shows("春节活动")));
        tap((View) Host.find(page, "春节活动").getParent());
        page.onBackPressed();
        // Back from an activity's web page returns to the activity list, not to the root.
        assertTrue(shows("春节活动"));
        page.onBackPressed();
        assertTrue(shows("官网"));
        assertFalse(page.isFinishing());
        // Only a back press on the root page finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
