/*
 * Declares private native helpers that take an InputStream, a String or a byte array. It also
 * declares two public native methods that each take a LinkageError, the supertype of
 * UnsatisfiedLinkError. A '~'-separated string constant sits beside them.
 */
package com.obrevo.mobile.risk.dx;

import java.io.InputStream;

public class ErrorReporter {

    private static final String ENCRYPTED_STRINGS = "~MA==~IA==~DQogICAgIERYUmlzay5sb2FkTGlicmFyeSgpIGV4Y2VwdGlvbjogICA=~DQo9PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PT09PQ==~DQogICAgIGhhcHBlbmVkIHRpbWUgOiA=~DQo=~DQogICAgIEZpbGUgSW4gQXBrIFdpdGggTWQ1OiAgIA==~DQogICAgIERYUmlzay5zZXR1cCgpIGV4Y2VwdGlvbjogICA=~TU0tZGQgSEg6bW06c3MuU1NT~TUQ1~";

    private static native String a(InputStream stream);

    private static native String a(String text);

    private static native String a(byte[] input);

    public static native void a(LinkageError error);

    public static native void b(LinkageError error);

}
