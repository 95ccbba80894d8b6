/*
 * Stand-in for the game's server (mapi / ptlogin / cpa.mapi / m.hd / m.config / rest.lb .gamesdk.example),
 * which can't be had here: a plain JDK HttpServer on 127.0.0.1 answering from in-memory state (accounts, sms codes,
 * orders, config, gifts, society data). HttpSender sends each request to ${gamesdk.server}/<host>/<path>?<query>,
 * so it routes on the path after the host; params come from the query or a form body.
 * Use: GameServer s = GameServer.start() (binds a free port, sets gamesdk.server); s.stop().
 * Knobs: config(key, value) sets a hook/start field, plus real_auth (logins answer need_real_verified=1 until the
 *   account has a real name) and act_url (ball/index); captchaOnce(): the next login/register/guest/autologin/sms-send
 *   request without a captcha_token answers {"status":"captcha"}; addAccount(name, pass); order(uid, cents, status)
 *   (status 0 = unpaid, 1 = paid; nothing here pays an order); discount(productId, orderName, originCents, discountCents, intro).
 * Readers: account(name, uid or mobile), lastSmsCode(mobile), orders(), requests(path) (params of each request).
 */
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameServer {
	public static final class Account {
		public String uid, username, password, token, mobile, realName, idCard;
		public boolean guest;
		String email;
		boolean rebind;
	}

	public static final class Order {
		public String sn;
		String uid;
		int money, status;
		long time;
	}

	private static final String IMG = "https://img.gamesdk.example/sdk/";
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random rnd = new Random();
	private final Map<String, Object> config = new LinkedHashMap<>();
	private final List<Account> accounts = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();
	private final Map<String, String> codes = new LinkedHashMap<>(), smsTokens = new LinkedHashMap<>(), resetTokens = new LinkedHashMap<>();
	private final Map<String, Object[]> discounts = new LinkedHashMap<>();
	private final List<Map<String, Object>> gifts = new ArrayList<>();
	private final Map<String, String> received = new LinkedHashMap<>();
	private final Map<String, List<Map<String, String>>> requests = new LinkedHashMap<>();
	private final Map<String, Object> society = new LinkedHashMap<>();
	private final List<Map<String, Object>> ads = new ArrayList<>(), acts = new ArrayList<>(), faq = new ArrayList<>();
	private boolean captcha;
	private int nextUid = 10001, nextSn = 1;
	private HttpServer http;
	private ExecutorService pool;

	private GameServer() {
		Object[] cfg = {"status", "success", "ali_pay", 1, "weixin_pay", 0, "h5_weixin_pay", 0, "h5_wechat_pay", 0,
				"weixin_login", 0, "sdk_status", 1, "email_find_password", "1", "mobile_find_password", "1",
				"contact_customer_servicer", "800012345", "customer_tel", "400-000-1234", "customer_time", "9:00-22:00",
				"ball", 1, "welfare", 1, "game_id", 101, "welfare_category_id", 1, "welfare_type_id", 1, "yibao_pay", 0,
				"yibao_pay_card", 0, "anti_addiction", 0, "recharge_real_auth", 0, "toutiao_android_app_id", 0,
				"guest_recharge", 0, "trial_login", 1, "sdk_register", 1, "slug", "ylqt", "user_center_default", "3.0.0",
				"social_data_version", "v2", "real_auth", 0, "act_url", "https://m.activity.gamesdk.example/act/spring"};
		for (int i = 0; i < cfg.length; i += 2) config.put((String) cfg[i], cfg[i + 1]);
		String act = "https://m.activity.gamesdk.example/";
		society.put("bg", IMG + "society_bg.png");
		society.put("pos_1", map("title", "现金红包", "img", IMG + "redpacket.png", "url", act + "redpacket", "login", "1", "hot", "1"));
		society.put("draw", map("hot", "1"));
		society.put("super_vip", map("url", act + "vip", "login", "1", "hot", "0"));
		society.put("bbs", map("url", "https://bbs.gamesdk.example/ylqt", "login", "1"));
		society.put("homepage", map("url", "https://www.gamesdk.example/ylqt", "login", "0"));
		society.put("user_center", map("url", act + "user", "login", "1"));
		society.put("appVersioDataBean", map("img", IMG + "assistant.png", "text", "下载手游助手，领取专属福利",
				"android_url", "https://app.gamesdk.example/syzs.apk"));
		for (int i = 1; i <= 3; i++) ads.add(map("image", IMG + "ad" + i + ".png", "url", act + "ad/" + i));
		acts.add(map("title", "春节活动", "image", IMG + "act1.png", "url", act + "spring"));
		acts.add(map("title", "充值返利", "image", IMG + "act2.png", "url", act + "rebate"));
		faq.add(map("title", "忘记密码怎么办？", "content", "在登录页点“忘记密码?”，用绑定的手机或邮箱找回。"));
		faq.add(map("title", "充值未到账？", "content", "请稍候再查看，仍未到账请联系客服并提供订单号。"));
		gifts.add(map("key", "lb001", "secret", hex(8), "name", "新手礼包", "content", "金币x1000"));
		gifts.add(map("key", "lb002", "secret", hex(8), "name", "每日礼包", "content", "体力x20"));
	}

	public static GameServer start() {
		try {
			GameServer s = new GameServer();
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			s.pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "gameserver");
				t.setDaemon(true);
				return t;
			});
			s.http.setExecutor(s.pool);
			s.http.createContext("/", s::handle);
			s.http.start();
			System.setProperty("gamesdk.server", s.url());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		if (url().equals(System.getProperty("gamesdk.server"))) System.clearProperty("gamesdk.server");
		http.stop(0);
		pool.shutdownNow();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	// ---- knobs and readers

	public synchronized GameServer config(String key, Object value) {
		config.put(key, value);
		return this;
	}

	public synchronized void captchaOnce() {
		captcha = true;
	}

	public synchronized Account addAccount(String username, String password) {
		Account a = new Account();
		a.uid = String.valueOf(nextUid++);
		a.username = username;
		a.password = password;
		a.token = hex(16);
		accounts.add(a);
		return a;
	}

	public synchronized Order order(String uid, int cents, int status) {
		Order o = new Order();
		o.time = System.currentTimeMillis();
		o.sn = String.format("%tY%<tm%<td%06d", new Date(o.time), nextSn++);
		o.uid = uid;
		o.money = cents;
		o.status = status;
		orders.add(o);
		return o;
	}

	public synchronized void discount(String productId, String orderName, int originCents, int discountCents, String intro) {
		discounts.put(productId, new Object[]{orderName, originCents, discountCents, intro});
	}

	public synchronized Account account(String key) {
		for (Account a : accounts)
			if (key != null && (key.equals(a.username) || key.equals(a.uid) || key.equals(a.mobile))) return a;
		return null;
	}

	public synchronized String lastSmsCode(String mobile) {
		return codes.get(mobile);
	}

	public synchronized List<Order> orders() {
		return new ArrayList<>(orders);
	}

	/** Params of every request to a path such as "user/login" or "v3/trade/order/create", oldest first. */
	public synchronized List<Map<String, String>> requests(String path) {
		List<Map<String, String>> l = requests.get(path);
		return l == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(l);
	}

	// ---- HTTP

	private void handle(HttpExchange ex) throws IOException {
		String[] seg = ex.getRequestURI().getRawPath().split("/", 3);
		String path = seg.length > 2 ? seg[2] : "";
		Map<String, String> q = new LinkedHashMap<>();
		form(ex.getRequestURI().getRawQuery(), q);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
		form(buf.toString("UTF-8"), q);
		Object answer;
		try {
			synchronized (this) {
				List<Map<String, String>> l = requests.get(path);
				if (l == null) requests.put(path, l = new ArrayList<>());
				l.add(q);
				answer = answer(path, q);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = e;
		}
		byte[] out = answer instanceof byte[] ? (byte[]) answer
				: gson.toJson(answer instanceof Exception ? fail("fail", "服务器错误") : answer == null ? fail("fail", "not found") : answer)
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(answer == null ? 404 : answer instanceof Exception ? 500 : 200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static void form(String s, Map<String, String> q) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	// ---- endpoints

	private Object answer(String path, Map<String, String> q) {
		if (path.endsWith(".png")) return PNG;
		boolean captchaPath = Arrays.asList("guest/register", "guest/active", "user/register", "user/login",
				"user/autologin", "sms/send").contains(path);
		if (captchaPath && captcha) {
			if (param(q, "captcha_token") == null) return fail("captcha", "请完成滑动验证");
			captcha = false;
		}
		Account a;
		String err, mobile;
		switch (path) {
			case "hook/start":
				Map<String, Object> c = new LinkedHashMap<>(config);
				c.keySet().removeAll(Arrays.asList("real_auth", "act_url"));
				c.put("time", System.currentTimeMillis() / 1000);
				return c;
			case "hook/gettime":
				return map("time", System.currentTimeMillis() / 1000);
			case "v1/receive/info_login":
				return ok();
			case "guest/register":
				a = addAccount(null, hex(4));
				a.username = "游客" + a.uid;
				a.guest = true;
				return user(a);
			case "guest/active":
				a = session(q);
				if (a == null || !a.guest) return fail("fail", a == null ? "试玩帐号不存在或已失效" : "该帐号已激活");
				if ((err = newName(q, a)) != null || (err = realName(q, true)) != null) return fail("fail", err);
				a.guest = false;
				a.username = param(q, "newusername");
				a.password = param(q, "newpassword");
				setRealName(q, a);
				return user(a);
			case "user/register":
				if ((err = newName(q, null)) != null || (err = realName(q, true)) != null) return fail("fail", err);
				a = addAccount(param(q, "username"), param(q, "password"));
				setRealName(q, a);
				return user(a);
			case "user/login":
				a = account(param(q, "username"));
				if (a == null) return fail("failed", "帐号不存在");
				if (!a.password.equals(param(q, "password"))) return fail("failed", "密码错误");
				return user(a);
			case "user/autologin":
				a = session(q);
				return a == null ? fail("fail", "登录已失效，请重新登录") : user(a);
			case "bindwx/checkexpire":
				return byUid(param(q, "uid")) != null ? ok() : fail("fail", "微信授权已过期");
			case "sms/send":
				mobile = param(q, "mobile");
				if (mobile == null && (a = account(param(q, "username"))) != null) mobile = a.mobile;
				return sendCode(mobile, "token");
			case "sms/realname":
				return sendCode(param(q, "mobile"), "token");
			case "sms/verify":
				mobile = param(q, "mobile");
				if (mobile == null && (a = account(param(q, "username"))) != null) mobile = a.mobile;
				if (mobile == null || param(q, "token") != null && !mobile.equals(smsTokens.get(param(q, "token"))))
					return fail("fail", "验证码已失效，请重新获取");
				if (!code(mobile, param(q, "vcode"))) return fail("fail", "验证码错误");
				a = account(mobile);
				if (a == null) {
					a = addAccount(mobile, param(q, "pwd") != null ? param(q, "pwd") : hex(4));
					a.mobile = mobile;
				}
				return user(a);
			case "user/bind/idCard":
				if ((a = session(q)) == null) return fail("fail", "登录已失效，请重新登录");
				if (a.idCard != null) return fail("fail", "该帐号已实名认证");
				if ((err = realName(q, a.mobile == null)) != null) return fail("fail", err);
				setRealName(q, a);
				return ok("msg", "实名认证成功", "real_verified", 1, "is_adult", adult(a.idCard));
			case "retrieve/bindidcard":
				if ((a = byUid(param(q, "uid"))) == null) return fail("fail", "用户不存在");
				if ((err = realName(q, false)) != null) return fail("fail", err);
				setRealName(q, a);
				return ok();
			case "retrieve/uidgetbindstatus":
				if ((a = byUid(param(q, "uid"))) == null) return fail("fail", "用户不存在");
				return ok("mobile", orEmpty(a.mobile), "email", orEmpty(a.email), "name", orEmpty(a.realName), "id_card", orEmpty(a.idCard),
						"unbundling", a.mobile != null ? 1 : 0);
			case "user/bind/sendcode":
			case "retrieve/sendcodethree":
				if ((a = byUid(param(q, "uid"))) == null) return fail("fail", "用户不存在");
				if (path.endsWith("three") && !a.rebind) return fail("fail", "请先验证原手机");
				if (account(param(q, "mobile")) != null) return fail("fail", "该手机号已绑定其他帐号");
				return sendCode(param(q, "mobile"), "smstoken");
			case "retrieve/sendcodeone":
				if ((a = byUid(param(q, "uid"))) == null || a.mobile == null) return fail("fail", "该帐号未绑定手机");
				return sendCode(a.mobile, "smstoken");
			case "user/bind/mobile":
			case "retrieve/verifycodetwo":
			case "retrieve/rebindmobilefour":
				if ((a = session(q)) == null) return fail("fail", "登录已失效，请重新登录");
				mobile = path.endsWith("two") ? a.mobile : param(q, "mobile");
				if (path.endsWith("four") && !a.rebind) return fail("fail", "请先验证原手机");
				if (mobile == null || !code(mobile, param(q, "vcode"))) return fail("fail", "验证码错误");
				a.rebind = path.endsWith("two");
				if (!a.rebind) a.mobile = mobile;
				return ok("mobile", mobile);
			case "retrieve/updatepwd":
				a = account(param(q, "username"));
				if (a == null || !a.password.equals(param(q, "password"))) return fail("fail", "原密码错误");
				return password(a, param(q, "newpassword"));
			case "retrieve/sendmsg":
				if ((a = account(param(q, "username"))) == null || a.mobile == null) return fail("fail", "帐号不存在或未绑定手机");
				Map<String, Object> m = sendCode(a.mobile, "token");
				m.put("uid", a.uid);
				return m;
			case "retrieve/verifymsg":
				a = byUid(param(q, "uid"));
				if (a == null || a.mobile == null || !a.mobile.equals(smsTokens.get(param(q, "token"))) || !code(a.mobile, param(q, "vcode")))
					return fail("fail", "验证码错误");
				String t = hex(8);
				resetTokens.put(t, a.uid);
				return ok("token", t);
			case "retrieve/modifypwd":
				a = byUid(param(q, "uid"));
				if (a == null || !a.uid.equals(resetTokens.get(param(q, "token")))) return fail("fail", "验证已失效，请重新获取验证码");
				Map<String, Object> res = password(a, param(q, "password"));
				if ("success".equals(res.get("status"))) resetTokens.remove(param(q, "token"));
				return res;
			case "retrieve/sendemail":
				a = account(param(q, "username"));
				return a != null && a.email != null && a.email.equalsIgnoreCase(param(q, "email")) ? ok()
						: fail("fail", "邮箱与帐号不匹配");
			case "v3/trade/order/create":
				return createOrder(q);
			case "trade/discount":
				Object[] d = discounts.get(param(q, "product_id"));
				if (d == null) return fail("fail", "该商品暂无折扣", "order_name", orEmpty(param(q, "product_id")));
				return ok("order_name", d[0], "origin_price", d[1], "discount_price", d[2], "intro", d[3]);
			case "user/orderlist":
				if ((a = session(q)) == null) return fail("failed", "登录已失效，请重新登录");
				List<Object> list = new ArrayList<>();
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (Order o : orders)
					if (o.uid.equals(a.uid))
						list.add(0, map("sn", o.sn, "money", String.format(Locale.ROOT, "%.2f", o.money / 100.0), "status", o.status,
								"time", f.format(new Date(o.time))));
				return ok("data", list);
			case "config":
				return map("data", map("weibo_app_key", "2045436852", "qq_app_id", "1105602574"));
			case "sdk/api2/nav":
				if (session(q) == null) return map("errno", 1, "msg", "登录已失效，请重新登录");
				Map<String, Object> n = map("errno", 0, "msg", "");
				n.putAll(society);
				return n;
			case "sdk/v3/ads":
				return map("errno", 0, "msg", "", "data", ads);
			case "ball/index":
				return map("act_url", orEmpty(config.get("act_url")));
			case "sdk/api2/actlist":
				return acts;
			case "sdk/api2/faq":
				return faq;
			case "sdk/api2/kfcontact":
				return map("data", map("qq", config.get("contact_customer_servicer"),
						"tel", config.get("customer_tel"), "time", config.get("customer_time")));
			case "sdk/api2/sharesocial":
				String url = "https://m.activity.gamesdk.example/share?uid=" + orEmpty(param(q, "uid"));
				return map("errno", 0, "data", map(
						"wx_common", map("title", "一起来玩", "describe", "我在游戏里等你", "url", url, "image", IMG + "share.png"),
						"microblog", map()));
			case "sdk/categorylist":
			case "sdk/uuidlist":
				List<Object> gl = new ArrayList<>();
				for (Map<String, Object> g : gifts) {
					String code = received.get(param(q, "uuid") + "\n" + g.get("key"));
					if (path.endsWith("categorylist") || code != null) {
						Map<String, Object> e = new LinkedHashMap<>(g);
						e.put("code", orEmpty(code));
						gl.add(e);
					}
				}
				return map("data", gl);
			case "general/get":
				for (Map<String, Object> g : gifts) {
					if (!g.get("key").equals(param(q, "key")) || !g.get("secret").equals(param(q, "secret"))) continue;
					String k = param(q, "uuid") + "\n" + g.get("key"), code = received.get(k);
					if (code != null) return map("msg", "您已领取过该礼包", "code", code);
					received.put(k, code = g.get("key").toString().toUpperCase() + "-" + hex(4).toUpperCase());
					return map("msg", "领取成功", "code", code);
				}
				return map("msg", "礼包不存在");
			default:
				return null;
		}
	}

	private Object createOrder(Map<String, String> q) {
		Account a = byUid(param(q, "uid"));
		String type = orEmpty(param(q, "paytype"));
		if (a == null) return fail("fail", "用户不存在");
		if (a.guest) return fail("fail", "试玩帐号请先激活", "errorno", -1);
		if (on("recharge_real_auth") && a.idCard == null) return fail("fail", "请先完成实名认证");
		Order o = order(a.uid, Integer.parseInt(param(q, "money")), 0);
		Map<String, Object> m = ok("sn", o.sn);
		if (type.equals("alipay"))
			m.put("url", "out_trade_no=\"" + o.sn + "\"&total_fee=\"" + String.format(Locale.ROOT, "%.2f", o.money / 100.0) + "\"");
		else if (type.equals("yeepay"))
			m.put("url", "https://pay.gamesdk.example/yeepay/cashier?sn=" + o.sn);
		else if (type.equals("wxpay"))
			m.putAll(map("appid", orEmpty(param(q, "appid")), "partnerid", "1900000109", "prepayid", "wx" + o.sn, "package", "Sign=WXPay",
					"noncestr", hex(8), "timestamp", String.valueOf(o.time / 1000), "sign", hex(16)));
		return m;
	}

	// ---- helpers

	private Account byUid(String uid) {
		for (Account a : accounts) if (a.uid.equals(uid)) return a;
		return null;
	}

	private Map<String, Object> user(Account a) {
		return ok("uid", a.uid, "username", a.username, "usertoken", a.token, "usertype", a.guest ? 2 : 1,
				"nickname", a.username, "need_real_verified", on("real_auth") && a.idCard == null ? 1 : 0,
				"real_verified", a.idCard != null ? 1 : 0, "is_adult", a.idCard != null ? adult(a.idCard) : 0,
				"is_bind_mobile", a.mobile != null ? 1 : 0);
	}

	/** The account named by uid whose usertoken matches (a suffix such as "@v1" is ignored). */
	private Account session(Map<String, String> q) {
		Account a = byUid(param(q, "uid"));
		String t = orEmpty(param(q, "usertoken"));
		return a != null && a.token.equals(t.contains("@") ? t.substring(0, t.indexOf('@')) : t) ? a : null;
	}

	private String newName(Map<String, String> q, Account self) {
		String name = param(q, self == null ? "username" : "newusername"), pass = param(q, self == null ? "password" : "newpassword");
		if (name == null || !name.matches("[A-Za-z0-9_]{4,15}")) return "用户名为4~15个英文或数字";
		if (pass == null || pass.length() < 6 || pass.length() > 20) return "密码为6到20个字符";
		Account other = account(name);
		return other != null && other != self ? "该用户名已被注册" : null;
	}

	/** Checks real_name/id_card when given (or required); the SMS code of mobile when needCode. */
	private String realName(Map<String, String> q, boolean needCode) {
		if (param(q, "real_name") == null && param(q, "id_card") == null) return null;
		String id = orEmpty(param(q, "id_card"));
		if (param(q, "real_name") == null || !id.matches("\\d{17}[\\dXx]") || adult(id) < 0) return "请输入正确的姓名和身份证号";
		if (needCode && (param(q, "mobile") == null || !code(param(q, "mobile"), param(q, "vcode")))) return "验证码错误";
		return null;
	}

	private void setRealName(Map<String, String> q, Account a) {
		if (param(q, "id_card") == null) return;
		a.realName = param(q, "real_name");
		a.idCard = param(q, "id_card").toUpperCase();
		if (a.mobile == null && param(q, "mobile") != null && account(param(q, "mobile")) == null) a.mobile = param(q, "mobile");
	}

	private static int adult(String id) {
		try {
			return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).plusYears(18).isAfter(LocalDate.now()) ? 0 : 1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private Map<String, Object> password(Account a, String pass) {
		if (pass == null || pass.length() < 6 || pass.length() > 20) return fail("fail", "密码为6到20个字符");
		a.password = pass;
		return ok();
	}

	private Map<String, Object> sendCode(String mobile, String tokenKey) {
		if (mobile == null || !mobile.matches("1\\d{10}")) return fail("fail", "请输入正确的手机号");
		codes.put(mobile, String.format("%06d", rnd.nextInt(1000000)));
		String t = hex(8);
		smsTokens.put(t, mobile);
		return ok(tokenKey, t);
	}

	/** True (and the code is used up) when vcode is the last code sent to mobile. */
	private boolean code(String mobile, String vcode) {
		if (vcode == null || !vcode.equals(codes.get(mobile))) return false;
		codes.remove(mobile);
		return true;
	}

	private boolean on(String key) {
		return "1".equals(String.valueOf(config.get(key)));
	}

	/** A param, or null when it is missing, empty or "null". */
	private static String param(Map<String, String> q, String k) {
		String v = q.get(k);
		return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
	}

	private static String orEmpty(Object o) {
		return o == null ? "" : o.toString();
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("status", "success");
		m.putAll(map(kv));
		return m;
	}

	/** A refusal: the code reads the message under "0" (the id-card binds and the personal centre under "msg"). */
	private static Map<String, Object> fail(String status, String msg, Object... kv) {
		Map<String, Object> m = map("status", status, "0", msg, "msg", msg);
		m.putAll(map(kv));
		return m;
	}

	private String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", rnd.nextInt(256)));
		return sb.toString();
	}
}
