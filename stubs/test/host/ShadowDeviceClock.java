// Stand-in for the device's clock (registered in robolectric.properties): off the main thread SystemClock.sleep
// really waits, as on a device, so the SDK's one-second tick task does not spin; on the main thread it keeps
// Robolectric's paused clock.
package host;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long ms) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowPausedSystemClock.sleep(ms);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
