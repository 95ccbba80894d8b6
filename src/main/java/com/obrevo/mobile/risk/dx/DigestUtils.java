/*
 * Declares only static native methods that convert between byte arrays and strings, with a
 * '~'-separated constant alongside. Three of the six methods carry the JXC_RISK annotation.
 */
package com.obrevo.mobile.risk.dx;

import com.obrevo.mobile.annotation.JXC_RISK;

public class DigestUtils {

    private static final String ENCRYPTED_STRINGS = "~MA==~TUQ1~";

    public static native String a(byte[] bytes);

    public static native boolean a(String input);

    @JXC_RISK
    public static native String b(byte[] data);

    public static native byte[] b(String algorithm);

    @JXC_RISK
    public static native String c(byte[] input);

    @JXC_RISK
    public static native byte[] c(String data);
}
