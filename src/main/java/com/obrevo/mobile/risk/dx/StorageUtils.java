/*
 * A non-instantiable holder of static native methods that work with Context, File, path strings,
 * byte arrays and Closeable values. A '~'-separated constant sits beside them.
 */
package com.obrevo.mobile.risk.dx;

import android.content.Context;

import com.obrevo.mobile.annotation.JXC_RISK;

import java.io.Closeable;
import java.io.File;

public final class StorageUtils {

    private static final String ENCRYPTED_STRINGS = "~YW5kcm9pZC5vcy5zdG9yYWdlLlN0b3JhZ2VWb2x1bWU=~L3NkY2FyZC8=~Z2V0UGF0aA==~c3RvcmFnZQ==~aXNSZW1vdmFibGU=~Z2V0Vm9sdW1lTGlzdA==~YW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfRVhURVJOQUxfU1RPUkFHRQ==~bW91bnRlZA==~YW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX0VYVEVSTkFMX1NUT1JBR0U=~";

    /**
     * Private and empty, so the class can be used only through its static members.
     */
    private StorageUtils() {
    }

    /**
     * Private, so in Java only this class can call it.
     */
    private static native String a(Context context, boolean canRemove);

    /**
     * The only method here annotated JXC_RISK. It is also the only one that returns an int.
     */
    @JXC_RISK
    public static native int c();

    public static native String a(String key, String canRemove, String context);

    public static native void a(Closeable closable);

    public static native void a(File file, byte[] data);

    public static native boolean a();

    public static native byte[] a(File file);

    public static native byte[] a(String path);

    public static native File b();

    public static native boolean b(File path);

    public static native boolean b(String path);

}
