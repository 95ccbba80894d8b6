/*
 * Wraps one Display and, once at class load, resolves two reflective Method handles on Display:
 * one takes a DisplayMetrics argument and the other takes none. The handles are kept in static
 * fields that every instance shares. The instance methods are native and work against the wrapped
 * display.
 */
package com.obrevo.mobile.risk.dx;

import _3cb98a8ef4ecc5fbe1933e43b4f888a7.com.obrevo.mobile.resen.StringEncryptUtils;

import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class DisplayInfo {

    /**
     * Set only by the constructor, so each instance is tied to the Display it was built with.
     */
    private Display display;

    private static final String METHOD_NAMES;

    /**
     * Static, so the lookup cost is paid once per class load rather than once per instance.
     */
    private static Method metricsMethod;
    private static Method noArgMethod;

    // Looks up Display methods by their encrypted names
    static {
        try {
            METHOD_NAMES = "bmls~Z2V0TmFtZQ==~Z2V0UmVhbE1ldHJpY3M=~";
            metricsMethod = null;
            noArgMethod = null;
            // If the first lookup throws NoSuchMethodException, control skips the second lookup
            // and both handles stay null. A missing method therefore does not stop the class from
            // loading.
            try {
                // The path string has 27 characters, so the index argument is 27 ^ 12 = 23.
                metricsMethod = Display.class.getDeclaredMethod(StringEncryptUtils._dx_data_decrypt(METHOD_NAMES, "com/obrevo/mobile/risk/dx/g".length() ^ 12).toString(), DisplayMetrics.class);
                // The index argument here is 27 ^ 27 = 0.
                noArgMethod = Display.class.getDeclaredMethod(StringEncryptUtils._dx_data_decrypt(METHOD_NAMES, "com/obrevo/mobile/risk/dx/g".length() ^ 27).toString());
            } catch (java.lang.NoSuchMethodException ex) {
            }
        } catch (final Throwable thrown) {
            // Any other Throwable propagates as-is, so the class fails to initialize rather than
            // running with partly set fields.
            throw sneakyThrow(thrown);
        }
    }


    public DisplayInfo(Display display) {
        this.display = display;
    }

    public native String a();

    public native void a(DisplayMetrics outMetrics);

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unwrapped. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...) to satisfy the
     * compiler's flow checks.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
