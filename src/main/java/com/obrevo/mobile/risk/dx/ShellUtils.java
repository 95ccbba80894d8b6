/*
 * Declares static native methods that take one command string, a command plus a separator, an
 * array of commands, or a Process. Only the two-argument form is annotated JXC_RISK.
 */
package com.obrevo.mobile.risk.dx;

import com.obrevo.mobile.annotation.JXC_RISK;

public class ShellUtils {

    /**
     * Private, and equal to the separator used in the string constants of the sibling classes.
     */
    private static final String SEPARATOR = "~";


    public static native String a(String command);

    @JXC_RISK
    public static native String a(String command, String separator);

    public static native String a(String[] commands);

    public static native void a(Process process);
}
