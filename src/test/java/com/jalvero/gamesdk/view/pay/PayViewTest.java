/*
 * Runs the pay page end to end as Unity starts it: a logged-in player asks to pay, the page
 * fetches the discount, and each method (Alipay, WeChat app and H5, bank card, prepaid card) is
 * driven until an order reaches the fake server and a result reaches Unity. It also covers order
 * history, customer service, the give-up dialog, and the refusals for guests and for accounts
 * without a real name. The page field holds the activity from the latest pay() call, and every
 * helper reads it.
 */
package com.jalvero.gamesdk.view.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cyrobex.tractor.task.TaskPool;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.util.Code;
import com.jalvero.gamesdk.view.TitleLayout;
import com.jalvero.gamesdk.view.pay.wxh5pay.WxJSWebView;
import com.jalvero.gamesdk.view.pullrefreshview.RefreshListView;
import com.oblavia.ylqt.Game;
import com.oblavia.ylqt.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import host.Host;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayViewTest extends Game {
    /**
     * Replaced by each pay(), so tap, screen and titleIcon act on the newest pay page.
     */
    private Activity page;

    /** Unity asks the logged-in player to pay cents for product; the pay page opens. */
    private void pay(int cents, String product) throws Exception {
        // The uid and token come from Unity's latest login answer, so a player must be logged in
        // before paying.
        JSONObject user = last("login").getJSONObject("res");
        // total_fee is in cents, so 1999 is 19.99 yuan.
        main.pay("{\"uid\":\"" + user.getString("uid") + "\",\"token\":\"" + user.getString("token")
                + "\",\"serverID\":\"s1\",\"roleID\":\"r1\",\"productID\":\"" + product
                + "\",\"extrasParams\":\"ext-1\",\"cpOrderID\":\"cp-9\",\"total_fee\":" + cents + "}");
        // Counting the discount requests made so far makes the wait below end on this page's own
        // request rather than an earlier page's: with two already made, it waits for a third.
        int asked = server.requests("trade/discount").size();
        page = Host.launchNext();
        assertTrue(Host.waitFor(() -> Host.find(page, "2144充值中心") != null && server.requests("trade/discount").size() > asked));
        Host.settle(300);
    }

    private void open(String name, int cents, String product) throws Exception {
        login(main, server, name);
        pay(cents, product);
    }

    /** The last result Unity got for funcID, or null. */
    private static JSONObject last(String funcID) {
        try {
            // Walks from the newest message back and returns null when no message carries this
            // funcID.
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                JSONObject o = new JSONObject(UnityPlayer.messages.get(i)[2]);
                if (funcID.equals(o.optString("funcID"))) {
                    return o;
                }
            }
        } catch (org.json.JSONException e) {
            // A message that is not JSON fails the test instead of being skipped.
            throw new AssertionError(e);
        }
        return null;
    }

    private static boolean unityPay(int status) {
        // In these tests status 1 follows a paid order, 2 an H5 result of 1, and 3 a cancel or a
        // give-up.
        return last("pay") != null && last("pay").optInt("status") == status;
    }

    /** Taps the shown view whose whole text is text. */
    private void tap(String text) {
        // Matches the whole text exactly, so 确认 does not also hit a longer label that contains it.
        TextView v = Host.find(page.getWindow().getDecorView(), t -> t.getText().toString().equals(text));
        assertNotNull("no " + text + " on\n" + Host.screenText(page), v);
        v.performClick();
        Host.settle(200);
    }

    private String screen() {
        return Host.screenText(page);
    }

    /** The last order made has these key=value fields. */
    private void assertOrder(String... fields) {
        List<Map<String, String>> made = server.requests("v3/trade/order/create");
        for (String f : fields) {
            // Each field splits at = into key and expected value and is checked against the last
            // order created, so money=499 expects 499 under money; the lookup throws when no order
            // exists.
            assertEquals(f, f.split("=")[1], made.get(made.size() - 1).get(f.split("=")[0]));
        }
    }

    private void titleIcon(int index) {
        // The index counts the title bar's children; tests use 0 for the give-up dialog and 2 for
        // the menu with history and service.
        view(page, TitleLayout.class).getChildAt(index).performClick();
        Host.settle(200);
    }

    @Test
    public void showsTheDiscountedPriceAndTheOriginalStruckThrough() throws Exception {
        // 600 cents are discounted to 499 with a label, and the order must carry the discounted
        // 499.
        server.discount("gem6", "6钻石", 600, 499, "限时优惠");
        open("payer01", 600, "gem6");
        assertTrue(screen().contains("4.99元"));
        // 6.0元 is the original 600 cents, drawn with a strike-through.
        TextView origin = Host.find(page, "原价:6.0元");
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertNotNull(Host.find(page, "限时优惠"));
        tap("去支付宝支付");
        assertTrue(Host.waitFor(() -> server.orders().size() == 1));
        assertOrder("money=499");
    }

    @Test
    public void alipayCancelReachesUnityAndAPaidOrderCompletesWithTheOrderId() throws Exception {
        open("payer01", 499, "gem5");
        assertTrue(screen().contains("4.99元"));
        // Without a discount the original price line is absent.
        assertFalse(screen().contains("原价"));
        tap("去支付宝支付");
        // PayTask, not set to paid, reports an unfinished payment, and confirming that dialog
        // sends status 3 to Unity.
        assertTrue(Host.waitFor(() -> Host.find(page, "支付尚未完成") != null));
        assertOrder("paytype=alipay", "money=499", "pass_param=ext-1");
        tap("确认");
        assertTrue(Host.waitFor(() -> unityPay(3)));

        // From here PayTask reports success: Unity's result carries the game's cpOrderID as
        // orderid, and the page finishes.
        PayTask.setPaidForTest(true);
        pay(600, "gem6");
        tap("去支付宝支付");
        assertTrue(Host.waitFor(() -> unityPay(1)));
        assertEquals("cp-9", last("pay").getJSONObject("res").getString("orderid"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatAppPayNeedsWeChatAndItsAnswerReachesThePayResult() throws Exception {
        server.config("weixin_pay", 1);
        open("payer01", 990, "gem10");
        tap("微信支付");
        tap("去微信支付");
        // Without the WeChat app the page stops before making any order.
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("v3/trade/order/create").isEmpty());

        WXAPIFactory.setWXAppInstalledForTest(true);
        tap("去微信支付");
        assertTrue(Host.waitFor(() -> server.orders().size() == 1));
        assertOrder("paytype=wxpay", "money=990");
        // Starting the pay entry activity with errCode 0 delivers WeChat's answer, which reaches
        // Unity as status 1.
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(main, WXPayEntryActivity.class).putExtra("errCode", 0)).setup();
        assertTrue(Host.waitFor(() -> unityPay(1)));
        assertEquals("cp-9", last("pay").getJSONObject("res").getString("orderid"));

        // Once the server marks the account as a guest, the next payment goes to activation and
        // sends one failure broadcast with the guest message.
        server.account("payer01").guest = true;
        pay(990, "gem10");
        tap("微信支付");
        tap("去微信支付");
        assertTrue(Host.waitFor(() -> Host.find(page, "试玩账号激活") != null));
        assertEquals(1, payFailures("试玩帐号请先激活"));
    }

    /** Taps tab and button, then plays the web engine: the page ends in urlPart, its JS bridge answers result. */
    private String h5(String tab, String button, String urlPart, String result) throws Exception {
        tap(tab);
        tap(button);
        WxJSWebView web = view(page, WxJSWebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.endsWith(urlPart));
        // onPageFinished is called by hand because the shadow web view runs no page.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Host.settle(100);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method m = bridge.getClass().getMethod("wxH5Result", String.class);
        // getMethod finds only public methods; setAccessible lets the call work even when the
        // bridge class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, result);
        String js = shadowOf(web).getLastLoadedUrl();
        // The bridge answers by loading JavaScript; the text from the first { to the last } is the
        // JSON argument handed back to the caller.
        return js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1);
    }

    @Test
    public void weChatH5PagesGetTheOrderAndTheirJsResultReachesThePayResult() throws Exception {
        server.config("h5_weixin_pay", 1).config("h5_wechat_pay", 1);
        WXAPIFactory.setWXAppInstalledForTest(true);
        open("payer01", 1999, "gem60");
        // An H5 result of 0 leads to status 1, while on the official page below a result of 1
        // leads to status 2.
        JSONObject params = new JSONObject(h5("微信支付", "去微信支付", "/v2/h5/android", "0"));
        assertEquals("gem60", params.getString("product_id"));
        assertEquals("ext-1", params.getString("pass_param"));
        assertEquals("s1", params.getString("server_id"));
        assertEquals("wxpay", params.getString("paytype"));
        assertEquals(GYSdk.getUserInfo().getUid(), params.getString("uid"));
        assertTrue(Host.waitFor(() -> unityPay(1)));
        page.onBackPressed();
        assertTrue(page.isFinishing());

        pay(1999, "gem60");
        params = new JSONObject(h5("微信官方支付", "去官方微信支付", "/v2/h5/androidwechat", "1"));
        assertEquals("wechatpay", params.getString("paytype"));
        assertTrue(Host.waitFor(() -> unityPay(2)));
    }

    private WebView bankPage() {
        return view(page, WebView.class);
    }

    @Test
    public void bankCardOpensTheYeepayPageInsideAndBackAsksIfPaid() throws Exception {
        server.config("yibao_pay", 1);
        open("payer01", 499, "gem5");
        tap("银行卡");
        tap("下一步");
        assertTrue(Host.waitFor(() -> bankPage() != null));
        assertOrder("paytype=yeepay", "money=499");
        // The bank page is loaded with the serial number of the order just made.
        assertTrue(shadowOf(bankPage()).getLastLoadedUrl().endsWith("sn=" + server.orders().get(0).sn));
        // Back on the bank page asks whether payment was done instead of leaving the page.
        page.onBackPressed();
        Host.settle(200);
        assertNotNull(Host.find(page, "请在银行卡支付中完成付款"));
        tap("其他支付方式");
        // Choosing another method removes the web view, and Next opens a fresh one.
        assertNull(bankPage());
        tap("下一步");
        assertTrue(Host.waitFor(() -> bankPage() != null));
        page.onBackPressed();
        Host.settle(200);
        tap("已完成付款");
        assertTrue(page.isFinishing());
    }

    private void pickCardType(int position) {
        tap("选择充值卡类型");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = ((PayPopupWindow) pop.getContentView()).listView;
        // Builds the row from the adapter and clicks it at position; the test below uses 1 for the
        // card type shown as 联通充值卡.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.settle(200);
    }

    @Test
    public void prepaidCardChecksTypeFaceValueAndCodeThenMakesTheOrder() throws Exception {
        server.config("yibao_pay_card", 1);
        // 4060 cents are 40.60 yuan, so a 30 yuan card is too small and a 50 yuan card is enough.
        open("payer01", 4060, "gem40");
        tap("充值卡");
        tap("下一步");
        assertNotNull(Host.find(page, "请选择充值卡类型"));
        pickCardType(1);
        assertNotNull(Host.find(page, "联通充值卡"));
        tap("30元");
        assertNotNull(Host.find(page, "充值卡面额小于当前充值金额"));
        tap("下一步");
        // While the warning is up, Next does not move on to the card number step.
        assertNull(Host.find(page, "卡号"));
        tap("50元");
        assertNull(Host.find(page, "充值卡面额小于当前充值金额"));
        tap("下一步");
        Host.find(page, "卡号").setText("1234567890");
        Host.find(page, "卡密").setText("9876543210");
        Host.find(page, "验证码").setText("wrong");
        tap("下一步");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(Host.find(page, "确认支付"));
        // The value read from Code's instance is the captcha the page accepts.
        Host.find(page, "验证码").setText(Code.getInstance().getCode());
        tap("下一步");
        assertNotNull(Host.find(page, "实际充值金额：40.6"));
        // The confirm step shows the amount, 40.6, before any order exists; the order is made only
        // when payment is confirmed.
        assertTrue(server.requests("v3/trade/order/create").isEmpty());
        tap("确认支付");
        assertTrue(Host.waitFor(() -> Host.find(page, "支付已完成，请到游戏内查看充值到账情况") != null));
        assertOrder("paytype=yeepaycard", "money=4060", "card_amt=50", "pd_frpid=UNICOM", "card_no=1234567890");
        tap("确认");
        assertTrue(Host.waitFor(() -> unityPay(1)));
    }

    private void pull(RefreshListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void orderHistoryListsTheServersOrdersByTabAndReloadsOnPull() throws Exception {
        open("payer01", 1999, "gem60");
        // These orders are added after the page has opened, and the history fetches them when its
        // tab is shown.
        String paid = server.order(GYSdk.getUserInfo().getUid(), 1999, 1).sn;
        String unpaid = server.order(GYSdk.getUserInfo().getUid(), 600, 0).sn;
        titleIcon(2);
        tap("交易明细");
        assertTrue(Host.waitFor(() -> screen().contains(unpaid)));
        // 6.00元 and 19.99元 come from 600 and 1999 cents; the order with status 0 shows as failed
        // and the one with status 1 as paid.
        assertTrue(screen().contains("6.00元\n交易失败\n订单号: \n" + unpaid));
        assertTrue(screen().contains("19.99元\n支付成功\n订单号: \n" + paid));
        tap("成功");
        assertTrue(screen().contains(paid) && !screen().contains(unpaid));
        tap("未成功");
        assertTrue(!screen().contains(paid) && screen().contains(unpaid));
        String later = server.order(GYSdk.getUserInfo().getUid(), 300, 0).sn;
        // Pulling keeps the unsuccessful tab: after reloading it shows the new unpaid order and
        // still hides the paid one.
        pull(view(page, RefreshListView.class));
        assertNotNull(Host.find(page, "正在刷新..."));
        assertTrue(Host.waitFor(() -> Host.find(page, "正在刷新...") == null && screen().contains(later)));
        assertTrue(!screen().contains(paid) && screen().contains(unpaid));
        tap("全部");
        assertTrue(screen().contains(paid) && screen().contains(unpaid) && screen().contains(later));
    }

    @Test
    public void aRefusedOrderIsLoggedLocallyAndShownWhenTheServerHasNone() throws Exception {
        open("payer01", 1999, "gem60");
        // Set after the page has opened, so the refusal comes at payment rather than when the page
        // opens.
        server.config("recharge_real_auth", 1);
        tap("去支付宝支付");
        assertTrue(Host.waitFor(() -> Host.find(page, "请先完成实名认证") != null));
        tap("确认");
        titleIcon(2);
        tap("交易明细");
        assertTrue(Host.waitFor(() -> screen().contains("19.99元\n交易失败")));
        // The failed order is shown from the local record, with a yyyy-MM-dd HH:mm:ss time.
        assertTrue(screen(), screen().matches("(?s).*19.99元\n交易失败\n.*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
    }

    @Test
    public void customerServiceShowsContactsAndAnswers() throws Exception {
        open("payer01", 1999, "gem60");
        titleIcon(2);
        tap("客服服务");
        assertTrue(Host.waitFor(() -> Host.find(page, "忘记密码怎么办？") != null));
        assertTrue(screen().contains("客户服务"));
        assertTrue(screen().contains("客服电话：400-000-1234"));
        Host.find(page, "充值未到账？").performClick();
        Host.settle(100);
        assertNotNull(Host.find(page, "请稍候再查看"));
        // The first back closes the answer; the second closes the service page and returns to the
        // pay options.
        page.onBackPressed();
        assertNull(Host.find(page, "请稍候再查看"));
        page.onBackPressed();
        assertNull(Host.find(page, "忘记密码怎么办？"));
        assertNotNull(Host.find(page, "去支付宝支付"));
    }

    @Test
    public void backAsksToGiveUpAndOkClosesWithTheResultAndTheEnd() throws Exception {
        open("payer01", 1999, "gem60");
        titleIcon(0);
        assertNotNull(Host.find(page, "支付尚未完成，您确定放弃此次支付吗？"));
        tap("取消");
        assertNull(Host.find(page, "支付尚未完成"));
        page.onBackPressed();
        Host.settle(200);
        tap("确认");
        assertTrue(page.isFinishing());
        assertTrue(Host.waitFor(() -> unityPay(3)));
        // While the page is alive, its timer task sits in TaskPool's running set.
        Object tick = field(page, "timeTask");
        Set<?> running = field(TaskPool.getInstance(), "running");
        assertTrue(running.contains(tick));
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(page);
        boolean ended = false;
        // Once the page is destroyed, a broadcast of type 3 marks the end.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            ended |= i.getIntExtra("GYSDK_CALLBACK_STR_TYPE", -1) == 3;
        }
        assertTrue(ended);
        assertTrue("the tick task outlives the page", Host.waitFor(() -> !running.contains(tick)));
    }

    @Test
    public void aPaymentStillRunningWaitsWithoutButtonsAndTheNextMessageHasThem() throws Exception {
        open("payer01", 1999, "gem60");
        // Status 2 shows a waiting message with no confirm button.
        view(page, PayView.class).onFinished(2);
        assertNotNull(Host.find(page, "正在支付，请稍等"));
        assertNull(Host.find(page.getWindow().getDecorView(), t -> t.getText().toString().equals("确认")));
        page.onBackPressed();
        // The give-up dialog opened afterwards still has its buttons.
        titleIcon(0);
        tap("取消");
        assertNull(Host.find(page, "支付尚未完成"));
    }

    /** Pay failures the SDK reported with this message. */
    private static long payFailures(String msg) {
        // Counts the broadcasts of type 1 whose message matches exactly.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i ->
                i.getIntExtra("GYSDK_CALLBACK_STR_TYPE", -1) == 1 && msg.equals(i.getStringExtra("GYSDK_CALLBACK_STR_MSG"))).count();
    }

    @Test
    public void aGuestIsSentToActivationOrRefused() throws Exception {
        // With no name given, the player is expected to be a guest, so paying leads to activation.
        open(null, 1999, "gem60");
        tap("去支付宝支付");
        assertTrue(Host.waitFor(() -> Host.find(page, "试玩账号激活") != null));
        // With guest_recharge at 1, a guest is refused outright with a toast, and no order is
        // made.
        server.config("guest_recharge", 1);
        pay(1999, "gem60");
        tap("去支付宝支付");
        assertEquals("试玩暂不支持充值", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("v3/trade/order/create").isEmpty());
    }

    @Test
    public void anAccountWithoutRealNameIsSentToTheRealNamePage() throws Exception {
        server.config("recharge_real_auth", 1);
        open("payer01", 1999, "gem60");
        tap("去支付宝支付");
        // recharge_real_auth 1 sends an unverified account to the real-name notice before any
        // order is made.
        assertTrue(Host.waitFor(() -> Host.find(page, "根据国家规定，游戏用户需要进行实名认证。") != null));
        assertTrue(server.requests("v3/trade/order/create").isEmpty());
    }
}
