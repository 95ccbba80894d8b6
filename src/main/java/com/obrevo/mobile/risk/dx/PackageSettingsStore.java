/*
 * Declares static native methods keyed by a String. Overloads add an int, a default value or a
 * second string. The private natives gn, pn and rn have the same parameter lists as the public
 * a(String, int, String), a(String, String, int) and b(String, int).
 */
package com.obrevo.mobile.risk.dx;

import com.obrevo.mobile.annotation.JXC_RISK;

public class PackageSettingsStore {

    /**
     * Public mode codes 0 and 1 for callers. No Java statement in this class reads them.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_REPLACE = 1;

    private static final String ENCRYPTED_STRINGS = "~ZGIuZGI=~Y3JlYXRlIHRhYmxlIGlmIG5vdCBleGlzdHMgZGIoIGlkIGludGVnZXIgcHJpbWFyeSBrZXkgYXV0b2luY3JlbWVudCwgcGtna2V5IHRleHQgdW5pcXVlLCB2YWx1ZSB0ZXh0KQ==~Jywn~Jyk=~ZGVsZXRlIGZyb20gZGIgd2hlcmUgcGtna2V5PT8=~YW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX1NFVFRJTkdT~c2VsZWN0ICogZnJvbSBkYiB3aGVyZSBwa2drZXkgPT8=~dmFsdWU=~aW5zZXJ0IG9yIHJlcGxhY2UgaW50byBkYihwa2drZXksIHZhbHVlKSB2YWx1ZXMoICc=~";

    @JXC_RISK
    public static native Object a(String key);

    /**
     * The only public method here without the JXC_RISK annotation.
     */
    public static native String a(String key, int type);

    @JXC_RISK
    public static native String a(String key, int type, String defaultValue);

    @JXC_RISK
    public static native String a(String key, String defaultValue);

    @JXC_RISK
    public static native void a(String key, String value, String padding);

    @JXC_RISK
    public static native boolean a(String key, String value, int id);

    @JXC_RISK
    public static native void b(String key);

    @JXC_RISK
    public static native void b(String key, String value);

    @JXC_RISK
    public static native boolean b(String key, int type);

    @JXC_RISK
    public static native String c(String key);

    @JXC_RISK
    public static native boolean c(String key, String defaultValue);

    @JXC_RISK
    public static native boolean d(String key);

    @JXC_RISK
    public static native boolean d(String key, String defaultValue);

    @JXC_RISK
    public static native byte[] e(String key);

    /**
     * Same parameters and result type as the public a(String, int, String), but private, so in
     * Java it can be called only from inside this class.
     */
    private static native String gn(String key, int type, String defaultValue);

    /**
     * Matches the public a(String, String, int) in parameters and boolean result.
     */
    private static native boolean pn(String key, String value, int id);

    /**
     * Matches the public b(String, int) in parameters and boolean result.
     */
    private static native boolean rn(String key, int type);

}
