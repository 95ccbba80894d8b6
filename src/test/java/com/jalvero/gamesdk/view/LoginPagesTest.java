/*
 * Walks each login page as the game reaches it and as Unity receives the results: password login,
 * registration, phone codes, guest play and its activation, automatic login, the saved-accounts
 * list, password reset, the terms pages and real-name checks. Server config set before login()
 * decides which buttons and steps appear. The helpers wait for the launched SDK activity, for an
 * exact toast and for the n-th Unity message, and assertLogin checks that a message is a
 * successful login for a given account.
 */
package com.jalvero.gamesdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.constants.Constants;
import com.oblavia.ylqt.Game;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The login family, entered from MainActivity as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest extends Game {
    /** Unity's login: the SDK page, once its config has come and the page is built. */
    private SDKActivity login() {
        // Unity passes an empty JSON object as the login parameters; the SDK then starts its own
        // activity, which launched() brings up.
        main.login("{}");
        return launched();
    }

    private static SDKActivity launched() {
        final SDKActivity a = (SDKActivity) Host.launchNext();
        // The wait ends as soon as the activity has any content view; a test that acts earlier
        // finds no page to work on.
        assertTrue(Host.waitFor(() -> content(a) != null));
        return a;
    }

    private static void toast(String text) {
        // The failure message pairs the expected text with the last toast actually shown.
        assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(),
                Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
        // Resetting means the next toast() check cannot pass on this same toast, so two checks in
        // a row for one text need two toasts.
        ShadowToast.reset();
    }

    /** The n-th (from 1) answer Unity gets. */
    private static JSONObject unity(int n) throws Exception {
        // Messages count from the start of the test, so unity(3) waits for at least three and
        // reads index 2; element 2 of each message holds the JSON.
        assertTrue(Host.waitFor(() -> UnityPlayer.messages.size() >= n));
        return new JSONObject(UnityPlayer.messages.get(n - 1)[2]);
    }

    /** A code that is not code. */
    private static String wrong(String code) {
        // The result always differs from code: 000000 gives 111111, and any other code gives
        // 000000.
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static void assertLogin(JSONObject r, GameServer.Account acc) throws Exception {
        // Status 1 marks a successful login, and the uid and token must be the account's own.
        assertEquals(r.toString(), "login", r.getString("funcID"));
        assertEquals(1, r.getInt("status"));
        assertEquals(acc.uid, r.getJSONObject("res").getString("uid"));
        assertEquals(acc.token, r.getJSONObject("res").getString("token"));
    }

    @Test
    public void initSdkRegistersOnceAndThePageAppliesTheServerConfig() {
        main.initSDK("{}");
        // After initSDK there is exactly one receiver for the SDK callback action.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("com.jalvero.gamesdk.callback")).size());
        // Set after initSDK but before login(); the constants checked below already carry these
        // values once the page has fetched its config.
        server.config("trial_login", 0).config("sdk_register", 0).config("ali_pay", 0).config("weixin_pay", 1)
                .config("ball", 0).config("slug", "ylqt2").config("user_center_default", "2.0.0");
        SDKActivity a = login();
        assertEquals(1, server.requests("hook/start").size());
        assertEquals("YOUR_APP_KEY", Constants.APP_KEY);
        assertEquals("ylqt2 2.0.0", Constants.SLUG + " " + Constants.SDK_VERSION);
        assertTrue(!Constants.ALIPAYENABLE && Constants.WXPAYENABLE && !Constants.FLOATBALL_ENABLE);
        String screen = Host.screenText(a);
        // trial_login 0 and sdk_register 0 hide the guest and quick-register entries while the
        // forgot-password link stays.
        assertTrue(screen, screen.contains("忘记密码?") && !screen.contains("一键试玩") && !screen.contains("快速注册"));
    }

    @Test
    public void anAccountLogsInWithItsPasswordAfterThePagesAndTheServersRefusals() throws Exception {
        GameServer.Account acc = server.addAccount("player01", "secret01");
        SDKActivity a = login();
        // An empty name and then a five-character password are refused on the page itself, so no
        // login request reaches the server.
        logIn(a, "", "secret01");
        toast("用户名为4~15个英文或数字");
        logIn(a, "player01", "12345");
        toast("密码为6到20个字符");
        assertTrue(server.requests("user/login").isEmpty());
        // A wrong password goes to the server and comes back refused: Unity hears nothing and the
        // page stays open.
        logIn(a, "player01", "wrong99");
        toast("密码错误");
        assertTrue(UnityPlayer.messages.isEmpty() && !a.isFinishing());
        logIn(a, "player01", "secret01");
        assertLogin(unity(1), acc);
        assertTrue(Host.waitFor(a::isFinishing));
    }

    @Test
    public void registerRefusesAShortOrTakenNameThenMakesAndLogsInANewAccount() throws Exception {
        server.addAccount("player01", "secret01");
        SDKActivity a = login();
        tap(a, "快速注册");
        View button = field(((RootView) content(a)).arView, "button");
        // Five letters fall below the six-character minimum that the register page checks locally.
        type(a, "用户名：6-15", "abcde");
        type(a, "密码：6-20", "secret01");
        tap(button);
        toast("用户名为6~15个英文或数字");
        assertTrue(server.requests("user/register").isEmpty());
        // The password stays; only the name changes, now to one the server already holds.
        type(a, "用户名：6-15", "player01");
        tap(button);
        toast("该用户名已被注册");
        type(a, "用户名：6-15", "newbie01");
        tap(button);
        JSONObject r = unity(1);
        assertLogin(r, server.account("newbie01"));
        assertEquals("secret01", server.account("newbie01").password);
    }

    @Test
    public void withAntiAddictionRegisteringTakesTheIdStepFirst() throws Exception {
        server.config("anti_addiction", 1);
        SDKActivity a = login();
        RootView root = (RootView) content(a);
        tap(a, "快速注册");
        type(a, "用户名：6-15", "minor001");
        type(a, "密码：6-20", "secret01");
        tap((View) field(root.arView, "button"));
        // With anti_addiction on, the register button opens the ID step instead of registering,
        // and no register request is sent until that step is done.
        assertTrue(root.getVerifyView().isShown());
        assertTrue(server.requests("user/register").isEmpty());
        type(a, "真实姓名", "张三");
        type(a, "身份证号码", "11010519491231002X");
        type(a, "有效手机号", "13700001111");
        tap(a, "获取验证码");
        // The code only exists on the server after the page has asked for it, so the test waits
        // before reading it.
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13700001111") != null));
        String code = server.lastSmsCode("13700001111");
        type(a, "短信验证码", wrong(code));
        tap((View) field(root.getVerifyView(), "button"));
        toast("验证码错误");
        type(a, "短信验证码", code);
        tap((View) field(root.getVerifyView(), "button"));
        // Here the login is the second Unity message, and the account carries the name and ID
        // typed on the verify step.
        JSONObject r = unity(2);
        GameServer.Account acc = server.account("minor001");
        assertLogin(r, acc);
        assertEquals("张三 11010519491231002X", acc.realName + " " + acc.idCard);
    }

    @Test
    public void phoneLoginRefusesABadNumberAndAWrongCodeThenLogsInWithTheCodeSent() throws Exception {
        SDKActivity a = login();
        RootView root = (RootView) content(a);
        tap((View) field(root.loginView, "phoneloginBtn"));
        // Eleven digits that the page still refuses: it shows the toast and sends no sms/send
        // request.
        type(a, "请输入手机号", "12345678901");
        tap((View) field(root.phoneLoginView, "btCode"));
        toast("手机号码有误");
        assertTrue(server.requests("sms/send").isEmpty());
        type(a, "请输入手机号", "13800138000");
        tap((View) field(root.phoneLoginView, "btCode"));
        // The notice masks the number, keeping only its first three and last two digits.
        assertTrue(Host.waitFor(() -> Host.find(a, "已向手机138******00发送验证码") != null));
        View found = field(field(root.phoneLoginView, "mVerifyView"), "loginButton");
        type(a, "短信验证码", wrong(server.lastSmsCode("13800138000")));
        tap(found);
        toast("验证码错误");
        type(a, "短信验证码", server.lastSmsCode("13800138000"));
        tap(found);
        JSONObject r = unity(1);
        assertLogin(r, server.account("13800138000"));
    }

    @Test
    public void guestPlayMakesATrialAccountThatCanBeActivated() throws Exception {
        SDKActivity a = login();
        tap(a, "一键试玩");
        JSONObject r = unity(1);
        // The guest is looked up by the uid Unity received, so the test needs no name for it.
        GameServer.Account guest = server.account(r.getJSONObject("res").getString("uid"));
        assertTrue(guest.guest);
        assertLogin(r, guest);
        assertTrue(Host.waitFor(a::isFinishing));
        main.switchAccount();
        SDKActivity b = launched();
        tap(b, "一键试玩");
        // A second guest attempt after switching accounts is refused; the server sees only one
        // guest/register request.
        toast("已有试玩账号，请选择试玩账号登录...");
        assertEquals(1, server.requests("guest/register").size());

        // Opens activation for the current guest; a four-letter name, then a taken name, are
        // refused before a free one is accepted.
        GYSdk.Realnameauthentication(main);
        SDKActivity c = launched();
        type(c, "用户名: 6~15", "hero");
        type(c, "密码: 6~20", "secret01");
        tap((View) field(content(c), "activies"));
        toast("用户名为6~15个英文或数字");
        server.addAccount("taken001", "secret01");
        type(c, "用户名: 6~15", "taken001");
        type(c, "密码: 6~20", "secret01");
        tap((View) field(content(c), "activies"));
        toast("该用户名已被注册");
        type(c, "用户名: 6~15", "hero0001");
        type(c, "密码: 6~20", "secret01");
        tap((View) field(content(c), "activies"));
        // After activation Unity's third message is a login for the same account, which now has
        // the chosen name and password and is no longer a guest.
        assertLogin(unity(3), guest);
        assertEquals("hero0001 secret01 false", guest.username + " " + guest.password + " " + guest.guest);
    }

    @Test
    public void withAntiAddictionACaptchaAskedOnActivationSendsTheCodeToThePhone() throws Exception {
        server.config("anti_addiction", 1);
        tap(login(), "一键试玩");
        unity(1);
        GYSdk.Realnameauthentication(main);
        SDKActivity c = launched();
        type(c, "用户名: 6~15", "hero0001");
        type(c, "密码: 6~20", "secret01");
        tap((View) field(content(c), "activies"));
        type(c, "真实姓名", "张三");
        type(c, "身份证号码", "11010519491231002X");
        type(c, "有效手机号", "13700004444");
        type(c, "短信验证码", "123456");
        // The captcha is asked for on the activate request itself; the SDK answers by sending a
        // code to the typed phone through one sms/realname request.
        server.captchaOnce();
        tap((View) field(field(content(c), "mIDVerifyView"), "btActivies"));
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13700004444") != null));
        assertEquals(1, server.requests("sms/realname").size());
    }

    @Test
    public void theNextLoginIsAutomaticAndItsSwitchButtonLeadsToTheLoginPage() throws Exception {
        GameServer.Account acc = server.addAccount("player01", "secret01");
        logIn(login(), "player01", "secret01");
        unity(1);
        // The second login after a successful one opens the auto-login bar instead of the login
        // page.
        SDKActivity b = login();
        AutoLoginView bar = (AutoLoginView) content(b);
        assertEquals("player01,正在登录", bar.tv_text.getText().toString());
        assertTrue(bar.bt_switchover.isShown());
        assertLogin(unity(2), acc);
        assertEquals("player01 , 欢迎您回来", bar.tv_text.getText().toString());
        assertTrue(Host.waitFor(b::isFinishing));

        SDKActivity c = login();
        // Tapping switch on a third auto login replaces the bar with the login page, filled with
        // the saved name and a masked password.
        tap(((AutoLoginView) content(c)).bt_switchover);
        RootView root = (RootView) content(c);
        assertTrue(root.loginView.isShown());
        assertTrue(Host.screenText(c).startsWith("player01\n******\n"));
        // Two seconds later there is still one autologin request and two Unity messages, so the
        // switch stopped the third automatic login.
        Host.settle(2000);
        assertEquals(1, server.requests("user/autologin").size());
        assertEquals(2, UnityPlayer.messages.size());
    }

    @Test
    public void theSavedAccountsListSelectsAndDeletes() throws Exception {
        GameServer.Account one = server.addAccount("player01", "secret01");
        server.addAccount("player02", "secret02");
        logIn(login(), "player01", "secret01");
        unity(1);
        main.switchAccount();
        logIn(launched(), "player02", "secret02");
        unity(3);
        main.switchAccount();
        SDKActivity c = launched();
        LoginView lv = ((RootView) content(c)).loginView;
        tap(lv.arrowView);
        UserInfoPopupWindow list = field(lv, "popupWindow");
        // The list holds both saved accounts, with player01 in row 1 and player02 in row 0.
        assertEquals(2, list.listView.getChildCount());
        View row = list.listView.getChildAt(1);
        assertEquals("player01", ((UserInfoPopupWindow.Holder) row).tv.getText().toString());
        // Choosing row 1 fills the name and a masked password into the login fields.
        list.listView.performItemClick(row, 1, 1);
        Host.settle(300);
        assertTrue(Host.screenText(c).startsWith("player01\n******\n"));
        tap(lv.arrowView);
        UserInfoPopupWindow.Holder first = (UserInfoPopupWindow.Holder) list.listView.getChildAt(0);
        assertEquals("player02", first.tv.getText().toString());
        tap(first.delete);
        // Deleting removes the account from the local UserDao store as well as the row from the
        // list.
        assertEquals(1, new com.jalvero.gamesdk.dao.UserDao(c).queryAll().size());
        assertEquals(1, list.listView.getChildCount());
        tap(lv.login);
        // Logging in with the selected player01 gives Unity's fifth message.
        assertLogin(unity(5), one);
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        GameServer.Account acc = server.addAccount("player01", "secret01");
        acc.mobile = "13900001111";
        SDKActivity a = login();
        RootView root = (RootView) content(a);
        tap(a, "忘记密码?");
        type(a, "请输入用户名", "nobody01");
        tap(a, "获取验证码");
        // An unknown name gets this toast and no code; the code goes only to the mobile bound to
        // an existing account.
        toast("帐号不存在或未绑定手机");
        type(a, "请输入用户名", "player01");
        tap(a, "获取验证码");
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13900001111") != null));
        type(a, "请输入验证码", server.lastSmsCode("13900001111"));
        tap(a, "下一步");
        type(a, "请输入新密码", "newpass01");
        tap(a, "确定");
        assertTrue(Host.waitFor(() -> Host.find(a, "密码修改成功") != null));
        // The result view is the last child of frontView; closing it hides frontView and leaves
        // the login page in front.
        tap(((ModifyResultView) root.frontView.getChildAt(root.frontView.getChildCount() - 1)).mIvClose);
        assertFalse(root.frontView.isShown());
        logIn(a, "player01", "newpass01");
        assertLogin(unity(1), acc);
    }

    /** Taps link 0 (terms) or 1 (privacy) of the consent line; the page it opens. */
    private static RulesView openLink(Activity a, int link) throws Exception {
        TextView line = Host.find(a, "注册即同意");
        ((Spanned) line.getText()).getSpans(0, line.length(), ClickableSpan.class)[link].onClick(line);
        Host.settle(300);
        // Both links open the same rulesView, which is why the test below reuses rules, title and
        // web.
        return field(content(a), "rulesView");
    }

    @Test
    public void termsAndPrivacyOpenFromTheRegisterPagesAndClose() throws Exception {
        SDKActivity a = login();
        RootView root = (RootView) content(a);
        tap(a, "快速注册");
        RulesView rules = openLink(a, 0);
        TextView title = field(rules, "text");
        assertTrue(rules.isShown() && title.getText().toString().equals("用户协议"));
        WebView web = field(rules, "wv");
        assertEquals(Constants.WLXL_PROTOCOL, shadowOf(web).getLastLoadedUrl());
        tap(rules.backImage);
        assertFalse(rules.isShown());
        tap((View) field(root, "backImage"));
        tap((View) field(root.loginView, "phoneloginBtn"));
        // The register page's back button returns to login, and the privacy link is then opened
        // from the phone login page.
        openLink(a, 1);
        assertTrue(rules.isShown() && title.getText().toString().equals("隐私协议"));
        assertEquals(Constants.WLXL_PRIVACY, shadowOf(web).getLastLoadedUrl());
        tap(rules.backImage);
        assertTrue(root.phoneLoginView.isShown() && !rules.isShown());
    }

    @Test
    public void aLoginThatNeedsARealNameShowsTheRealNamePageAndTellsTheGame() throws Exception {
        server.config("real_auth", 1);
        GameServer.Account acc = server.addAccount("player01", "secret01");
        SDKActivity a = login();
        logIn(a, "player01", "secret01");
        // With real_auth on, Unity still gets the login first, and the certification page follows
        // it.
        assertLogin(unity(1), acc);
        assertTrue(Host.waitFor(() -> content(a) instanceof CertificationView));
        type(a, "真实姓名", "张三");
        type(a, "身份证号码", "11010519491231002X");
        type(a, "有效手机号", "13700002222");
        tap(a, "获取验证码");
        assertTrue(Host.waitFor(() -> server.lastSmsCode("13700002222") != null));
        type(a, "短信验证码", server.lastSmsCode("13700002222"));
        tap((View) field(content(a), "button"));
        assertTrue(Host.waitFor(a::isFinishing));
        assertEquals("11010519491231002X", acc.idCard);
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("2144SdkForUnity").stream().anyMatch(l -> "实名认证成功".equals(l.msg))));
    }

    @Test
    public void realNamePageForANamedAccountChecksTheIdAndBindsIt() throws Exception {
        GameServer.Account acc = server.addAccount("player01", "secret01");
        acc.mobile = "13700003333";
        SDKActivity a = login();
        logIn(a, "player01", "secret01");
        unity(1);
        assertTrue(Host.waitFor(a::isFinishing));
        GYSdk.Realnameauthentication(main);
        SDKActivity b = launched();
        View button = field(content(b), "button");
        type(b, "真实姓名", "张三");
        // With only a name filled, the page reports the missing fields.
        tap(button);
        toast("请完善相关实名信息");
        // An ID number the page's check rejects gives a different toast from a missing one.
        type(b, "身份证号码", "110105194913310020");
        tap(button);
        toast("请输入正确的姓名和身份证号");
        type(b, "身份证号码", "11010519491231002X");
        tap(button);
        assertTrue(Host.waitFor(b::isFinishing));
        assertEquals("11010519491231002X", acc.idCard);
        // The server now holds the ID, and the local user info marks the account as verified.
        assertEquals(1, GYSdk.getUserInfo().getReal_verified());
    }
}
