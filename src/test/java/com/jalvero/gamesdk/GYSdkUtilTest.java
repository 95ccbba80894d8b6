/*
 * Each test calls getShareInfo with a listener that stores the success or failure result after
 * asserting it runs on the main looper. answer waits through Host.waitFor for the first stored
 * result. tearDown stops any GameServer and clears the gamesdk.server property, so an address set
 * in one test never carries into the next.
 */
package com.jalvero.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.http.response.HttpResponse;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gameserver.GameServer;
import host.Host;

/** GYSdkUtil's requests reach the game server through HttpSender's setting; answers come back on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class GYSdkUtilTest {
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

    private Object answer() {
        assertTrue(Host.waitFor(() -> !answers.isEmpty()));
        return answers.get(0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("gamesdk.server");
    }

    @Test
    public void requestsGoToTheServerByTheSettingAndAnswerOnTheMainLooper() {
        server = GameServer.start();
        // Initialises with the slug ylqt, which the server must then receive on the config
        // request.
        GYSdk.init(null, "key", "secret", "ylqt", false);
        GYSdkUtil.getShareInfo(listener);
        HttpResponse config = (HttpResponse) answer();
        // The response text is the assertion message, so a failing check shows what came back.
        assertTrue(config.string(), config.string().contains("qq_app_id"));
        assertEquals("ylqt", server.requests("config").get(0).get("slug"));
    }

    @Test
    public void nothingListeningAtTheSetAddressFailsWithTheException() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try leaves
        // nothing listening there.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = s.getLocalPort();
        }
        System.setProperty("gamesdk.server", "http://127.0.0.1:" + port);
        GYSdkUtil.getShareInfo(listener);
        // The failure result given to onFail must be the ConnectException itself.
        assertTrue(String.valueOf(answer()), answer() instanceof ConnectException);
    }
}
