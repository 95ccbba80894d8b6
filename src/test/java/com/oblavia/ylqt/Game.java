package com.oblavia.ylqt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.view.RootView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import host.Host;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/**
 * The tests' shared kit: the game started as the launcher and Unity do, its login page, views and fields.
 * A test class extending it runs each test with the game server up and the game started.
 */
public class Game {
    protected GameServer server;
    protected MainActivity main;

    @Before
    public void startServerAndGame() {
        // Static state is cleared before the server starts, so nothing from the last test reaches
        // this one.
        server = reset();
        main = startGame();
    }

    @After
    public void stopServer() {
        server.stop();
        // These test flags are static; resetting them keeps payment and WeChat off for the next
        // test.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setWXAppInstalledForTest(false);
    }

    /** Clears what lives across tests: Host.launched, Unity's messages, the SDK. */
    public static void clear() {
        // Static lists persist between tests in the same JVM and must be emptied by hand.
        Host.launched.clear();
        UnityPlayer.messages.clear();
        GYSdk.clear();
    }

    /** clear(), then the game server started. */
    public static GameServer reset() {
        clear();
        return GameServer.start();
    }

    /** MainActivity launched as the launcher does, then Unity's setListener. */
    public static MainActivity launch() {
        MainActivity main = Host.launchGame();
        main.setListener("GameManager", "OnSdkCallback");
        return main;
    }

    /** launch(), then Unity's initSDK. */
    public static MainActivity startGame() {
        MainActivity main = launch();
        main.initSDK("{}");
        return main;
    }

    /** Launches the SDK page the app started and waits until its login page shows. */
    public static Activity loginPage(int functioncode) {
        Activity sdk = Host.launchNext();
        // A missing extra reads as 0, so the check fails when the page was started without a
        // function code.
        assertEquals(functioncode, sdk.getIntent().getIntExtra("functioncode", 0));
        assertTrue(Host.waitFor(() -> Host.find(sdk, "用户名") != null));
        return sdk;
    }

    /** Types name and password on the login page and taps its login button. */
    public static void logIn(Activity sdk, String name, String pass) {
        type(sdk, "用户名", name);
        type(sdk, "密码", pass);
        tap(((RootView) content(sdk)).loginView.login);
    }

    /** Unity's login; on the login page name logs in with secret1 (added to the server), or a guest when null. */
    public static void login(MainActivity main, GameServer server, String name) {
        main.login("{}");
        Activity sdk = loginPage(2000);
        if (name == null) {
            tap(sdk, "一键试玩");
        } else {
            server.addAccount(name, "secret1");
            logIn(sdk, name, "secret1");
        }
        unity("login");
    }

    public static void type(Activity a, String hint, String text) {
        TextView t = Host.find(a, hint);
        assertNotNull(hint, t);
        t.setText(text);
    }

    public static void tap(Activity a, String text) {
        TextView t = Host.find(a, text);
        assertNotNull(text, t);
        tap(t);
    }

    public static void tap(View v) {
        // A tap must hit a view on screen; settle lets the click's work finish before the next
        // step.
        assertTrue(v.isShown());
        v.performClick();
        Host.settle(300);
    }

    /** The first shown view of class cls. */
    public static <T> T view(Activity a, Class<T> cls) {
        return view(a.getWindow().getDecorView(), cls);
    }

    public static <T> T view(View v, Class<T> cls) {
        // Depth-first, returning the first shown match; hidden views are passed over but their
        // children are still searched.
        if (cls.isInstance(v) && v.isShown()) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = view(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The page the activity shows (its content view), or null. */
    public static View content(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        // getDeclaredField sees one class only, so superclasses are tried in turn and the nearest
        // declaration wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (ReflectiveOperationException e) {
                // look further up
            }
        }
        // An absent field fails the test instead of returning null.
        throw new AssertionError("no field " + name);
    }

    /** Waits for Unity's first message with this funcID and returns it. */
    public static JSONObject unity(String funcID) {
        // A one-slot array lets the lambda hand its result out.
        JSONObject[] got = new JSONObject[1];
        assertTrue("no " + funcID, Host.waitFor(() -> {
            for (String[] m : UnityPlayer.messages) {
                // Matches the raw JSON text with no spaces around the colon; messages stay until
                // clear(), so an earlier call's message can match.
                if (m[2].contains("\"funcID\":\"" + funcID + "\"")) {
                    try {
                        got[0] = new JSONObject(m[2]);
                    } catch (Exception e) {
                        // Rethrown unchecked because the lambda cannot throw checked exceptions.
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
            return false;
        }));
        return got[0];
    }
}
