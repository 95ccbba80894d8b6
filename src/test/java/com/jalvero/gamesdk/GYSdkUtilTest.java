package com.jalvero.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.bean.UserInfo;
import com.jalvero.gamesdk.dao.UserDao;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.SpUtil;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServer;
import host.Host;

/** Issue 3 job 3: GYSdkUtil's requests reach the game server through HttpSender's setting; answers come back on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GYSdkUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    private final LoadListenerImpl listener = new LoadListenerImpl() {
        @Override public void onSuccess(Object r) { got(r); }
        @Override public void onFail(Object r) { got(r); }
    };
    private GameServer server;

    private void got(Object r) {
        assertEquals(Looper.getMainLooper(), Looper.myLooper());
        answers.add(r);
    }

    private Object await(int n) {
        assertTrue(Host.waitFor(() -> answers.size() >= n));
        return answers.get(n - 1);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("gamesdk.server");
    }

    private static UserInfo saved(String uid, String token, int usertype) {
        UserInfo u = new UserInfo();
        u.setUid(uid);
        u.setUsertoken(token);
        u.setUsertype(usertype);
        return u;
    }

    @Test
    public void requestsGoToTheServerByTheSettingAndAnswerOnTheMainLooper() {
        server = GameServer.start();
        GYSdk.init(null, "key", "secret", "ylqt", false);
        GYSdkUtil.getShareInfo(listener);
        HttpResponse config = (HttpResponse) await(1);
        assertTrue(config.string(), config.string().contains("qq_app_id"));
        assertEquals("ylqt", server.requests("config").get(0).get("slug"));

        GameServer.Account guest = server.addAccount("游客1", "x");
        guest.guest = true;
        SpUtil.getInstance(context).setUid("999");
        SpUtil.getInstance(context).setToken("sp-token");
        UserDao dao = new UserDao(context);
        dao.addUserInfo(saved(guest.uid, guest.token, 2));
        dao.addUserInfo(saved("555", "other", 0));
        GYSdkUtil.activies(context, "player_1", "secret1", null, null, null, null, null, listener, null);
        HttpResponse active = (HttpResponse) await(2);
        assertEquals("HttpResponse is re-readable", active.string(), active.string());
        assertTrue(active.string(), active.string().contains("\"username\":\"player_1\""));
        assertFalse("the saved trial account was activated", server.account("player_1").guest);

        dao.addUserInfo(saved(guest.uid, guest.token, 0));
        GYSdkUtil.activies(context, "player_2", "secret2", null, null, null, null, null, listener, null);
        await(3);
        assertEquals("with no saved trial account the stored login is used", "999 sp-token",
                server.requests("guest/active").get(1).get("uid") + " " + server.requests("guest/active").get(1).get("usertoken"));
    }

    @Test
    public void nothingListeningAtTheSetAddressFailsWithTheException() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        System.setProperty("gamesdk.server", "http://127.0.0.1:" + port);
        GYSdkUtil.getShareInfo(listener);
        assertTrue(String.valueOf(await(1)), await(1) instanceof ConnectException);
    }
}
