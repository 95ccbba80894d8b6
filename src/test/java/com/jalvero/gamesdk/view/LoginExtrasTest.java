/*
 * Runs the rarer login paths against the fake server and game inherited from Game: a captcha the
 * server asks for once, the WeChat button that config turns on, an SMS code delivered as a system
 * broadcast to the phone page, and a QQ login scheme that no installed app takes. Each test opens
 * the login page first and then checks toasts, dialogs, server requests or Unity answers.
 */
package com.jalvero.gamesdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.view.dialog.CaptchaDialog;
import com.oblavia.ylqt.Game;

import gameserver.GameServer;
import host.Host;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Captcha, the WeChat button and the SMS code, from the login page; the QQ page. */
@RunWith(RobolectricTestRunner.class)
public class LoginExtrasTest extends Game {

    private Activity openLogin() {
        main.login("{}");
        return loginPage(2000);
    }

    @Test
    public void aCaptchaAskedByTheServerIsPassedAndTheLoginResentWithItsToken() throws Exception {
        GameServer.Account a = server.addAccount("player1", "secret1");
        // The server asks for a captcha on the next login only, so the first request goes out
        // without a token and the same login is sent again once the captcha dialog is passed.
        server.captchaOnce();
        logIn(openLogin(), "player1", "secret1");
        assertEquals(a.uid, unity("login").getJSONObject("res").getString("uid"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        List<Map<String, String>> sent = server.requests("user/login");
        assertEquals(2, sent.size());
        // getOrDefault turns a missing token into an empty string, so this holds whether the first
        // request leaves the field out or sends it blank.
        assertTrue(sent.get(0).getOrDefault("captcha_token", "").isEmpty());
        assertFalse(sent.get(1).get("captcha_token").isEmpty());
    }

    @Test
    public void theWeChatButtonShownByTheConfigSaysWeChatIsNotInstalled() {
        server.config("weixin_login", 1);
        Activity sdk = openLogin();
        View wx = field(view(sdk, LoginView.class), "wxloginbtn");
        assertTrue(wx.isShown());
        // No WeChat app is present under Robolectric, so the click ends in the not-installed
        // toast.
        wx.performClick();
        assertEquals("请先安装最新版微信！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anSmsCodeReachesThePhonePageWaitingForIt() throws Exception {
        Activity sdk = openLogin();
        LoginView login = view(sdk, LoginView.class);
        ((View) field(login, "phoneloginBtn")).performClick();
        type(sdk, "请输入手机号", "13800138000");
        tap((View) field(view(sdk, PhoneRegisterView.class), "btCode"));
        // Waits until the send has been answered and the code field exists before the SMS comes
        // in.
        assertTrue(Host.waitFor(() -> Host.find(sdk, "短信验证码(6位)") != null));
        sdk.sendBroadcast(sms("【2144】您的验证码是483920，5分钟内有效"));
        // The broadcast receiver runs on the paused main looper; idling it delivers the SMS before
        // the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("483920", Host.find(sdk, "短信验证码(6位)").getText().toString());
        assertFalse(((SDKActivity) sdk).isreceiver);
        PhoneRegisterView phone = ((RootView) content(sdk)).phoneLoginView;
        phone.hideMessage();
        phone.isSendSucess();
        assertEquals("进入游戏", phone.btCode.getText().toString());
    }

    @Test
    public void theQqPageLeavesItsLoginSchemeToAnAppAndStaysWhenNoAppTakesIt() {
        Activity sdk = openLogin();
        ViewGroup qq = ((RootView) content(sdk)).mQqLoginWebview;
        WebView web = (WebView) ((ViewGroup) qq.getChildAt(0)).getChildAt(1);
        // With checkActivities on, startActivity throws when no activity resolves the intent, as
        // on a phone without QQ.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // True means the web view does not load the scheme itself; the failed hand-off shows up
        // only as the toast.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wtloginmqq://ptlogin/qlogin?k=1"));
        assertEquals("请先安装最新版QQ！", ShadowToast.getTextOfLatestToast());
    }

    /** An SMS_RECEIVED intent with one GSM deliver PDU (sender 10086, UCS-2 text). */
    private static Intent sms(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The body length is the last of the 17 header bytes and is cast to one byte, so the text
        // must encode to at most 255 bytes, that is 127 characters.
        pdu.write(new byte[]{0, 4, 5, (byte) 0x81, 0x01, (byte) 0x80, (byte) 0xF6, 0, 8,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0, (byte) body.length}, 0, 17);
        pdu.write(body, 0, body.length);
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
