/*
 * Groups static native entry points in one class: a family keyed by an int and a family of
 * string-keyed methods whose names start with s. Every method is annotated JXC_RISK. The Java side
 * holds only two string constants.
 */
package com.obrevo.mobile.risk.dx;

import android.content.Context;

import com.obrevo.mobile.annotation.JXC_RISK;

public class DxNativeBridge {

    /**
     * Public, so other classes can log under the same tag. The value equals the TAG constant in
     * RiskConfig and LOG_TAG in TelephonyInfo.
     */
    public static final String TAG = "DXRisk";

    /**
     * The same '~' character is the separator in the string constants of the other classes in this
     * package.
     */
    private static final String TOKEN_SEPARATOR = "~";

    @JXC_RISK
    public static native String a(int key);

    @JXC_RISK
    public static native byte[] b(int key, String name, byte[] data, boolean isEncrypted, String tag);

    @JXC_RISK
    public static native void c(int key, String name, byte[] data, boolean isEncrypted, String tag);

    @JXC_RISK
    public static native boolean d(int key);

    @JXC_RISK
    public static native Context e();

    @JXC_RISK
    public static native int f(int key);

    @JXC_RISK
    public static native boolean sa(String key, String field, String value);

    @JXC_RISK
    public static native String sb(String key, String defaultValue);

    @JXC_RISK
    public static native void sc(String key, String value);

    @JXC_RISK
    public static native boolean sd(String key, String value);

    @JXC_RISK
    public static native void se(String key);

    @JXC_RISK
    public static native String sf(String key);

    @JXC_RISK
    public static native boolean sg(String key, String field);

    @JXC_RISK
    public static native String sh(String data);

    @JXC_RISK
    public static native boolean si(String tag);

    @JXC_RISK
    public static native byte[] sj(String data);

    @JXC_RISK
    public static native String sk(String tag, String prefix, String signature);

}
