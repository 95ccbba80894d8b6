// The program's start: plays the Android host's and Unity's part (stand-ins for both), and no more.
// It starts the game server's stand-in on this machine (setting gamesdk.server), launches MainActivity as the
// launcher does, then makes the calls given in -Dcalls, e.g.
//   mvn -B test -Dtest=Start -Dcalls='setListener(GameManager,OnSdkCallback);initSDK({});login({})'
// A call is name(arguments); arguments split at commas unless they are one JSON object. A call written
// sdk:Name(...) goes to com.oblavia.ylqt.SDKActivity (launched on its first use). After each call it launches the
// activities the app started, prints what Unity received and the text of the screen in front, and saves that
// screen as target/start/<n>-<call>.png.
package host;

import android.app.Activity;

import com.oblavia.ylqt.SDKActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        System.out.println("game server stand-in at " + server.url());
        Activity main = Host.launchGame();
        Activity sdk = null;
        String calls = System.getProperty("calls", "");
        int n = 0;
        for (String call : calls.split(";")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            Activity target = main;
            if (call.startsWith("sdk:")) {
                call = call.substring(4);
                if (sdk == null) {
                    sdk = Robolectric.buildActivity(SDKActivity.class).setup().get();
                    Host.launched.add(sdk);
                }
                target = sdk;
            }
            String name = call.contains("(") ? call.substring(0, call.indexOf('(')) : call;
            String inner = call.contains("(") ? call.substring(call.indexOf('(') + 1, call.lastIndexOf(')')) : "";
            String[] args = inner.isEmpty() ? new String[0]
                    : inner.trim().startsWith("{") ? new String[]{inner} : inner.split(",");
            System.out.println("\n>>> " + target.getClass().getSimpleName() + "." + call);
            Method m = find(target.getClass(), name, args.length);
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = m.getParameterTypes()[i] == int.class ? Integer.valueOf(args[i].trim()) : args[i];
            }
            Object result = m.invoke(target, values);
            if (result != null) {
                System.out.println("returned: " + result);
            }
            Host.settle(3000);
            while (Host.launchNext() != null) {
                Host.settle(3000);
            }
            Activity front = Host.front();
            if (front != null) {
                System.out.println("screen (" + front.getClass().getName() + "):\n" + Host.screenText(front));
                File png = new File("target/start/" + (++n) + "-" + name + ".png");
                Host.savePng(front, png);
                System.out.println("saved " + png);
            }
        }
        server.stop();
    }

    private static Method find(Class<?> cls, String name, int argc) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argc) {
                return m;
            }
        }
        throw new IllegalArgumentException("no call " + name + " with " + argc + " arguments");
    }
}
