/*
 * Declares two static native boolean methods, one with no arguments and one taking a String
 * varargs array.
 */
package com.obrevo.mobile.risk.dx;

public final class PermissionUtils {

    private static final String ENCRYPTED_STRINGS = "YW5kcm9pZC5wZXJtaXNzaW9uLlJFQURfRVhURVJOQUxfU1RPUkFHRQ==~YW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX0VYVEVSTkFMX1NUT1JBR0U=~";

    public static native boolean a();

    public static native boolean a(String... permissions);

}
