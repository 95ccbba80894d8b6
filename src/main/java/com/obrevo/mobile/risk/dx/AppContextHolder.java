/*
 * Holds a volatile static Context field beside native methods that take or return a Context or
 * accept class and field name strings. The public accessor that returns a Context is synchronized
 * and annotated JXC_RISK.
 */
package com.obrevo.mobile.risk.dx;

import android.content.Context;

import com.obrevo.mobile.annotation.JXC_RISK;

import java.lang.reflect.Field;

public final class AppContextHolder {

    /**
     * Volatile, so a value written by one thread is visible to readers on other threads without a
     * lock.
     */
    private static volatile Context appContext;
    private static final String ENCRYPTED_STRINGS = "YW5kcm9pZC5hcHAuQWN0aXZpdHlUaHJlYWQ=~Y3VycmVudEFwcGxpY2F0aW9u~YW5kcm9pZC5hcHAuQXBwR2xvYmFscw==~Z2V0SW5pdGlhbEFwcGxpY2F0aW9u~";

    @JXC_RISK
    public static synchronized native Context a();

    private static native <T> T a(Object object, String className, String fieldName);

    private static native <T> T a(String className, String fieldName);

    private static native Field a(String className, String fieldName, String parameterType);

    public static native void a(Context context);

    public static native void b();

}
